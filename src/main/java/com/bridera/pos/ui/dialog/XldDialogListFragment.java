/*
 * show stores the order entity, and onCreateView builds the whole view from it in one pass. Gson
 * parses the order's dish JSON into a list and its receive-details JSON into a bean. A subtotal is
 * computed from the dishes, while the other summary rows are read directly from the order or the
 * receive details. Both lists are filled through their adapters' own data lists. The confirm
 * button copies the order into a JdxOrderBean and sends it to NetPrinterFactory, using the host
 * activity as the PrinterListenter. Tapping a dish only records its position.
 */
package com.bridera.pos.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridera.bean.JdxOrderEntity;
import com.bridera.pos.R;
import com.bridera.pos.bean.JdxOrderPoiReceiveBean;
import com.bridera.pos.bean.JdxOrderProductBean;
import com.bridera.pos.bean.TotalDetailBean;
import com.bridera.pos.bean.JdxOrderBean;
import com.bridera.pos.factory.NetPrinterFactory;
import com.bridera.pos.listeners.PrinterListenter;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;
import com.github.cytetec.library.utils.Arith;
import com.github.cytetec.library.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * View of one takeaway order: the dish list parsed from the order's JSON and a fixed six-row
 * summary of amounts. Its confirm button prints the order's ticket.
 */
public class XldDialogListFragment extends DialogFragment implements AdapterView.OnItemClickListener {
    /**
     * Adapter for the dish rows, filled once in onCreateView with the parsed dishes.
     */
    private ListViewDataAdapter<JdxOrderProductBean> productEntityListViewDataAdapter;
    public static String TAG="jdxDialogListFragment";
    /**
     * Set by show before the dialog is displayed; onCreateView dereferences it at once, so it must
     * not be null when the view is created.
     */
    private JdxOrderEntity mOrderEntity;
    /**
     * Position of the last tapped dish, or -1 until a row is tapped.
     */
    private int mSelectItem=-1;
    /**
     * Adapter for the six summary rows of names and amounts.
     */
    private ListViewDataAdapter<TotalDetailBean> mOrderTotalDetail;

    public static void show(FragmentActivity activity,JdxOrderEntity orderEntity){
        XldDialogListFragment dialogListFragment=new XldDialogListFragment();
        dialogListFragment.setOrderEntity(orderEntity);
        dialogListFragment.show(activity.getSupportFragmentManager(),TAG);
    }

    /**
     * Nothing is cast here; the host is cast to PrinterListenter only when confirm is clicked.
     */
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }

    private void setOrderEntity(JdxOrderEntity orderEntity) {
        mOrderEntity=orderEntity;
    }

    @Override
    public int getTheme() {

        return R.style.MyDialogTheme;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater=LayoutInflater.from(getActivity());
        View view=layoutInflater.inflate(R.layout.xld_takeaway_product_list_alertview,null);
        Button confirm= ButterKnife.findById(view,R.id.alert_view_confirm);
        ImageButton del= ButterKnife.findById(view,R.id.guadan_del);
        // The delete button only closes the dialog and does nothing to the order.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView productList= ButterKnife.findById(view,R.id.xld_product_list);
        ListView totalDetailList= ButterKnife.findById(view,R.id.total_detail);
        mOrderTotalDetail = new ListViewDataAdapter<>(new ViewHolderCreator<TotalDetailBean>() {
            @Override
            public ViewHolderBase<TotalDetailBean> createViewHolder(int i) {
                return new ViewHolderBase<TotalDetailBean>() {
                    TextView mName;
                    TextView mTotal;
                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view=layoutInflater.inflate(R.layout.xld_takeaway_product_list_item,null);
                        mName= ButterKnife.findById(view, R.id.takeaway_prodcuct_name);
                        mTotal= ButterKnife.findById(view, R.id.takeaway_prodcuct_total);
                        return view;
                    }

                    @Override
                    public void showData(int i, TotalDetailBean list) {
                        // Summary amounts are drawn in red at size 20, which TextView reads as
                        // scaled pixels, and both row types share the same item layout.
                        mTotal.setTextColor(getResources().getColor(R.color.common_red));
                        mTotal.setTextSize(20);
                        mName.setText(list.getName());
                        if(!CommonUtils.isEmpty(""+list.getPrice()))
                            mTotal.setText(""+list.getPrice());

                    }
                };
            }
        });
        productEntityListViewDataAdapter=new ListViewDataAdapter<>(new ViewHolderCreator<JdxOrderProductBean>() {
            @Override
            public ViewHolderBase<JdxOrderProductBean> createViewHolder(int i) {
                return new ViewHolderBase<JdxOrderProductBean>() {
                    TextView mName;
                    TextView mQuentity;
                    TextView mRemark;
                    TextView mTotal;
                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view=layoutInflater.inflate(R.layout.xld_takeaway_product_list_item,null);
                        mName= ButterKnife.findById(view, R.id.takeaway_prodcuct_name);
                        mQuentity= ButterKnife.findById(view, R.id.takeaway_prodcuct_num);
                        mRemark= ButterKnife.findById(view, R.id.takeaway_prodcuct_remark);
                        mTotal= ButterKnife.findById(view, R.id.takeaway_prodcuct_total);
                        return view;
                    }

                    @Override
                    public void showData(int i, JdxOrderProductBean list) {
                        // A dish row shows its name, quantity, price and spec, with the spec
                        // placed in the remark view.
                        mName.setText(list.getDishName());
                        if(!CommonUtils.isEmpty(""+list.getQuantity()))
                            mQuentity.setText(""+list.getQuantity());
                        if(!CommonUtils.isEmpty(""+list.getPrice()))
                            mTotal.setText(""+list.getPrice());
                        if(!CommonUtils.isEmpty(""+list.getSpec()))
                            mRemark.setText(list.getSpec());
                    }
                };
            }
        });
        List<JdxOrderProductBean> dishes;
        List<TotalDetailBean> mTotalDetail=new ArrayList<>();
        Gson gson=new Gson();
        // Both JSON fields must parse: dishes must be a JSON array of dish objects, because the
        // loop below calls size() on the result.
        JdxOrderPoiReceiveBean jdxOrderPoiReceiveBean=gson.fromJson(mOrderEntity.getPoiReceiveDetails(),JdxOrderPoiReceiveBean.class);
        dishes= gson.fromJson(mOrderEntity.getDishes(),new TypeToken<List<JdxOrderProductBean>>(){}.getType());
        // The subtotal adds each dish's price times its quantity, as the ticket does. For
        // example, 5 x 8.00 gives 40.0.
        double totalPrice=0.0;
        for (int i=0;i<dishes.size();i++){
            totalPrice=Arith.add(Double.valueOf(dishes.get(i).getPrice()*dishes.get(i).getQuantity()),totalPrice);
        }
        // The rows in order are: goods subtotal, platform service fee or dish share,
        // merchant-borne promotion subsidy, platform-borne promotion subsidy, delivery fee, and
        // total. Only the subtotal is computed here; the total row shows the order's pay amount as
        // stored.
        mTotalDetail.add(new TotalDetailBean("商品小计",""+totalPrice));
        mTotalDetail.add(new TotalDetailBean("平台服务费/菜品分成",""+jdxOrderPoiReceiveBean.getServiceFee()));
        mTotalDetail.add(new TotalDetailBean("商户承担活动补贴",""+jdxOrderPoiReceiveBean.getShopPart()));
        mTotalDetail.add(new TotalDetailBean("外卖平台承担活动补贴",""+jdxOrderPoiReceiveBean.getWmPart()));
        mTotalDetail.add(new TotalDetailBean("配送费",""+mOrderEntity.getShippingFee()));
        mTotalDetail.add(new TotalDetailBean("合计",""+mOrderEntity.getPayAmount()));
        // Each list gets its adapter first and is then filled in place, followed by a notify to
        // redraw.
        totalDetailList.setAdapter(mOrderTotalDetail);
        mOrderTotalDetail.getDataList().clear();
        mOrderTotalDetail.getDataList().addAll(mTotalDetail);
        mOrderTotalDetail.notifyDataSetChanged();
        productList.setAdapter(productEntityListViewDataAdapter);
        productEntityListViewDataAdapter.getDataList().clear();
        productEntityListViewDataAdapter.getDataList().addAll(dishes);
        productEntityListViewDataAdapter.notifyDataSetChanged();
        productList.setOnItemClickListener(this);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Serializing the order to JSON and parsing it back as JdxOrderBean copies each
                // field whose JSON name matches. The three string arguments are passed empty. The
                // host activity must implement PrinterListenter, or this cast throws at click
                // time.
                new NetPrinterFactory(getActivity()).printerJdxTicket(new Gson().fromJson(new Gson().toJson(mOrderEntity),
                        JdxOrderBean.class), "", "", "", (PrinterListenter) getActivity());
            }
        });

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the tapped position and redraws the dish rows.
        mSelectItem=position;
        productEntityListViewDataAdapter.notifyDataSetChanged();
    }
}
