/*
 * Shows a dialog where the user picks tastes for one cart package: a radio group lists taste
 * categories and a grid shows the tastes of the checked category. show() hands over the listener,
 * the preselected tastes and the package before the fragment is shown. onCreateView later builds
 * the views, loads categories through TastePresenter and adds one radio button per category. Grid
 * taps toggle entries in a map keyed by taste id, and the confirm button passes the package and
 * that map to MainListener.setTaste before dismissing.
 */
package com.bridera.pos.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridera.bean.CartPackageEntity;
import com.bridera.bean.TasteCategoryEntity;
import com.bridera.bean.TasteEntity;
import com.bridera.pos.R;
import com.bridera.pos.listeners.MainListener;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.TastePresenter;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarTasteDialogFragment extends DialogFragment implements RadioGroup.OnCheckedChangeListener {

    public static String TAG = "CarTasteDialogFragment";
    private ListViewDataAdapter<TasteEntity> mTasteDataAdapter;
    private CommonPresenter.TastePresenter mTastePresenter;
    /**
     * Taste categories in load order; a category's index here equals the id given to its radio
     * button, which onCheckedChanged uses to look it up.
     */
    private List<TasteCategoryEntity> mTasetListData = new ArrayList<>();
    /**
     * Selected tastes keyed by taste id; the presence of a key is what marks a grid cell as
     * chosen.
     */
    private Map<Long, TasteEntity> mTasteCheck = new HashMap<>();
    private CartPackageEntity mCartPackageEntity;
    private MainListener mMainListener;

    /**
     * The setters run on the new instance before show(), so the fields are in place by the time
     * onCreateView runs; they are kept only in fields, not in the argument bundle.
     */
    public static void show(FragmentActivity activity, MainListener listener, CartPackageEntity entity,
                            Map<Long, TasteEntity> checkTasteList) {
        CarTasteDialogFragment carTasteDialogFragment = new CarTasteDialogFragment();
        carTasteDialogFragment.setListener(listener);
        carTasteDialogFragment.setDefaultTaste(checkTasteList);
        carTasteDialogFragment.setCartPackage(entity);
        carTasteDialogFragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cart_taste_alertview, null);
        Button btn = ButterKnife.findById(view, R.id.alert_view_confirm);
        RadioGroup mRadioGroup = ButterKnife.findById(view, R.id.cart_taste_category_list_radio_group);
        GridView mGridView = ButterKnife.findById(view, R.id.cart_taste_list);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSuccess();
            }
        });
        //口味类目数单选按钮组
        mRadioGroup.setOnCheckedChangeListener(this);
        //口味数据适配器
        mTasteDataAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<TasteEntity>() {
            @Override
            public ViewHolderBase<TasteEntity> createViewHolder(int position) {
                return new ViewHolderBase<TasteEntity>() {
                    TextView mName;
                    TextView mPrice;
                    ImageView mImg;
                    LinearLayout mLinearLayout;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.cart_taste_list_item, null);
                        mName = ButterKnife.findById(view, R.id.taste_list_name);
                        mPrice = ButterKnife.findById(view, R.id.taste_list_price);
                        mLinearLayout = ButterKnife.findById(view, R.id.cart_taste_layout);
                        mImg = ButterKnife.findById(view, R.id.taste_list_img);
                        return view;
                    }

                    @Override
                    public void showData(int i, TasteEntity tasteEntity) {
                        // Selected cells get the red-bordered background and a visible image;
                        // others get a white background and an INVISIBLE image, which still keeps
                        // its space so cells don't change size.
                        if (mTasteCheck.get(tasteEntity.getId()) != null) {
                            mLinearLayout.setBackgroundResource(R.drawable.white_bg_with_red_soid);
                            mImg.setVisibility(View.VISIBLE);
                        } else {
                            mLinearLayout.setBackgroundResource(R.color.white);
                            mImg.setVisibility(View.INVISIBLE);
                        }
                        mName.setText(tasteEntity.getTaste_name());
                        // Appending an empty string turns the price into text for setText.
                        mPrice.setText(tasteEntity.getTaste_price() + "");
                    }
                };
            }
        });
        mGridView.setAdapter(mTasteDataAdapter);
        //单条点击
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped taste: an id already present is removed, an absent one is
                // stored with its entity, then the grid redraws so showData repaints the
                // highlight.
                if (mTasteCheck.get(mTasteDataAdapter.getDataList().get(position).getId()) != null) {
                    mTasteCheck.remove(mTasteDataAdapter.getDataList().get(position).getId());
                } else {
                    mTasteCheck.put(mTasteDataAdapter.getDataList().get(position).getId(),
                            mTasteDataAdapter.getDataList().get(position));
                }
                mTasteDataAdapter.notifyDataSetChanged();
            }
        });
        //加载口味类目数据
        mTastePresenter = new TastePresenter(getActivity());
        mTasetListData = mTastePresenter.loadTasteList();
        //循环添加RadioButton到RadioGroup中
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mTasetListData.size(); i++) {
            RadioButton mRBtn = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.taste_left_nav_radiobtn, null);
            // Button ids are the list indices 0, 1, 2 and so on, so the checked id in
            // onCheckedChanged is also the index into mTasetListData; checking the third button
            // loads mTasetListData.get(2).
            mRBtn.setId(i);
            if (i == 0) {
                mRBtn.setChecked(true);
            }//默认选中第一个
            mRBtn.setText(mTasetListData.get(i).getTaste_category_name());
            mRadioGroup.addView(mRBtn, params);
        }
        return view;
    }

    private void setListener(MainListener listener) {
        mMainListener = listener;
    }

    //设置默认口味
    private void setDefaultTaste(Map<Long, TasteEntity> tasteList) {
        // An empty map is not adopted, so the field keeps its own empty HashMap; a non-empty map
        // is used as the same object, so toggles in the grid change the caller's map.
        if (tasteList.size() > 0) {
            mTasteCheck = tasteList;
        }
    }

    //设置赋值购物车对象
    private void setCartPackage(CartPackageEntity entity) {
        mCartPackageEntity = entity;
    }

    /**
     * The listener is optional, but the dialog closes either way; the map handed over is the live
     * selection map, not a copy.
     */
    private void onSuccess() {
        if (mMainListener != null) {
            mMainListener.setTaste(mCartPackageEntity, mTasteCheck);
        }
        dismiss();
    }

    //口味类目选择
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Replaces the grid contents with the tastes of the category at index i; the guard makes a
        // change before the adapter exists, or with no categories, do nothing.
        if (mTasteDataAdapter != null && mTasetListData != null && mTasetListData.size() > 0) {
            mTasteDataAdapter.getDataList().clear();
            mTasteDataAdapter.getDataList().addAll(mTasetListData.get(i).getCategoryToTaste());
            mTasteDataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getTheme() {
        return R.style.MyDialogTheme;
    }
}
