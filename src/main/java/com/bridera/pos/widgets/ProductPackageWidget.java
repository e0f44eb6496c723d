/*
 * Bottom-sheet picker that asks the user to choose exactly one option in each package group of a
 * product property. showPackageAdd builds one radio row per PackageEntity. Each group's check
 * listener records the chosen option in mSelectPackageList under the group's index. The confirm
 * button hands the selections to the PackageUpdateListener only once every group has an entry. The
 * dialog and the selection map are fields, so each call dismisses any sheet still showing and
 * starts from an empty selection.
 */
package com.bridera.pos.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridera.bean.PackageEntity;
import com.bridera.bean.PackageListEntity;
import com.bridera.bean.ProductPropEntity;
import com.bridera.pos.R;
import com.bridera.pos.listeners.PackageUpdateListener;
import com.bridera.pos.utils.ToastUtil;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.DensityUtils;
import com.rey.material.app.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductPackageWidget
{
    private Context mContext = null;

    private BottomSheetDialog mBottomSheetDialog = null;

    /**
     * Keyed by group index, so changing the choice within a group replaces its entry rather than
     * adding a new one.
     */
    private Map<Integer, PackageListEntity> mSelectPackageList = new HashMap<Integer, PackageListEntity>();

    /**
     * Number of groups in the current sheet, compared with the map size on confirm.
     */
    private int packageLength = 0;

    public ProductPackageWidget(Context context)
    {
        this.mContext = context;
    }

    public void showPackageAdd(final ProductPropEntity productPropEntity, final PackageUpdateListener packageUpdateListener, int margin)
    {
        // Any earlier sheet is dismissed and its selections are dropped before a new one is built,
        // so old choices do not count toward this sheet's completeness check.
        if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing())
        {
            mBottomSheetDialog.dismiss();
        }

        // clear all list
        mSelectPackageList.clear();

        final List<PackageEntity> mPropPackage = productPropEntity.getPropPackage();
        packageLength = mPropPackage.size();

        mBottomSheetDialog = new BottomSheetDialog(mContext, R.style.Material_App_BottomSheetDialog);

        Window window = mBottomSheetDialog.getWindow();

        // Width is the display width minus the caller's margin, and height is 80% of the display;
        // for example, a 1280x800 display with margin 400 gives 880 by 640.
        window.setLayout(DensityUtils.getDisplayWidth(mContext) - margin, (int)((double)DensityUtils.getDisplayHeight(mContext) * 0.8));

        mBottomSheetDialog.getWindow().setGravity(Gravity.RIGHT | Gravity.BOTTOM);

        ViewGroup packageView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.menu_product_package, null);

        LinearLayout packageLayout = ButterKnife.findById(packageView, R.id.menu_package_linearlayout);

        Button packageCancel = ButterKnife.findById(packageView, R.id.package_add_cancel);
        Button packageConfirm = ButterKnife.findById(packageView, R.id.package_add_confirm);

        packageCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mBottomSheetDialog.dismiss();
            }
        });

        packageConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Complete only when every group has a selection; with zero groups both values are
                // 0, and confirm passes an empty list.
                if(packageLength != mSelectPackageList.size())
                {
                    ToastUtil.show(mContext, mContext.getString(R.string.menu_package_select_nothing));
                }
                else
                {
                    ArrayList<PackageListEntity> conditionList = new ArrayList<PackageListEntity>();

                    // The list follows HashMap iteration order, which is not guaranteed to be
                    // group-index order.
                    Iterator it = mSelectPackageList.entrySet().iterator();

                    while(it.hasNext())
                    {
                        Map.Entry entry = (Map.Entry)it.next();

                        conditionList.add((PackageListEntity)entry.getValue());
                    }

                    packageUpdateListener.onMenuPackageUpdate(productPropEntity, conditionList);

                    mBottomSheetDialog.dismiss();
                }
            }
        });

        for (int i = 0; i < mPropPackage.size(); i++)
        {
            final PackageEntity itemData = mPropPackage.get(i);

            View itemView = LayoutInflater.from(mContext).inflate(R.layout.menu_product_package_item, null);

            MRadioGroup packageGroup = ButterKnife.findById(itemView, R.id.menu_package_group);
            TextView packageSubject = ButterKnife.findById(itemView, R.id.menu_package_subject);

            // The subject is set only when it is non-empty; otherwise the layout's default text
            // stays.
            if (!CommonUtils.isEmpty(itemData.getPackage_subject()))
            {
                packageSubject.setText(itemData.getPackage_subject());
            }

            int packageListSize = itemData.getPackageToList().size();

            float scale = mContext.getResources().getDisplayMetrics().density;

            //setting view layout margin
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // 6dp margin
            int margin6dp = (int)(6.0f * scale);

            // The 6 dp value is converted to pixels with the display density, for example 12 px at
            // density 2.
            lp.setMargins(margin6dp, margin6dp, margin6dp, margin6dp);

            // Copied into a final local so the check listener can record its choice under this
            // group's index.
            final int index = i;

            for (int pos = 0; pos < packageListSize; pos++)
            {
                //programatically added Radio button type object and set it property
                RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.menu_product_package_item_radiobtn, null);
                // Ids are the option positions, so the checkedId the group reports indexes
                // straight into getPackageToList(); ids repeat across groups, but each listener
                // only sees its own group.
                radioButton.setId(pos);
                radioButton.setText(itemData.getPackageToList().get(pos).getPackage_name());

                packageGroup.addView(radioButton, lp);
            }

            packageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    mSelectPackageList.put(index, itemData.getPackageToList().get(checkedId));
                }
            });

            packageLayout.addView(itemView);
        }

        mBottomSheetDialog.contentView(packageView);

        mBottomSheetDialog.show();
    }
}
