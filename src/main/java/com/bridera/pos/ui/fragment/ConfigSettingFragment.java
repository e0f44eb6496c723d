/*
 * Shows and edits point-of-sale settings kept in SPUtils preferences. initViewsAndEvents reads
 * each stored value into its view before attaching listeners, and onCheckedChanged then writes
 * each checkbox change back under its key and shows a toast. The discount and order-sync rows open
 * dialogs, and the order-sync picker gets this fragment as its callback, so the picked time is
 * saved in onSuccess. The scale row stores the picked index. The UDP printer box changes only
 * after a passphrase dialog asks ConfigSettingPresenter to add or remove the printer, and the
 * addPrinterSuccess and removePrinterSuccess callbacks set the box and persist the flag.
 */
package com.bridera.pos.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bridera.pos.R;
import com.bridera.pos.listeners.BaseMultiLoadedListener;
import com.bridera.pos.presenter.impl.ConfigSettingPresenter;
import com.bridera.pos.ui.activity.base.BaseFragment;
import com.bridera.pos.ui.dialog.SettingDiscountDialogFragment;
import com.bridera.pos.utils.DateTimeUtil;
import com.bridera.pos.utils.DialogUtil;
import com.bridera.pos.utils.ToastUtil;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.SPUtils;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;

public class ConfigSettingFragment extends BaseFragment implements CommonView.SettingView, BaseMultiLoadedListener<String>, CompoundButton.OnCheckedChangeListener {

  @Bind(R.id.setting_discount)
  TextView mSettingDiscount;

  @Bind(R.id.setting_phone_order_sync_last_time)
  TextView mOrderSyncLastTime;

  @Bind(R.id.setting_scale)
  TextView mSettingScale;

  @Bind(R.id.setting_taste_discount)
  CheckBox mSettingTasteDiscount;

  @Bind(R.id.setting_table_num)
  CheckBox mSettingTableNum;

  @OnClick(R.id.setting_discount_layout)
  void settingDiscountClick(View view) {
    // The stored discount text, or an empty string when none is saved, is passed in to seed the
    // dialog.
    SettingDiscountDialogFragment.newInstance((String) SPUtils.get(getActivity(), "SETTING_DISCOUNT", ""))
        .show(getFragmentManager(), null);
  }

  /**
   * The index into this array is the value saved under SETTING_SCALE, so the stored index must
   * stay within 0 to 2 for initViewsAndEvents to look it up.
   */
  private String[] mScaleString = new String[]{"抹零", "保留角", "保留分"};

  private ConfigSettingPresenter mConfigSettingPresenter;

  @Bind(R.id.setting_open_udp)
  CheckBox mSettingUdp;

  @Bind(R.id.setting_kitchen_printer_num)
  CheckBox mSettingPrinterNum;

  @Bind(R.id.is_have_aclas)
  CheckBox mIsHaveAclas;

  @Bind(R.id.default_printer)
  CheckBox mDefaultPrinter;

  @OnClick(R.id.setting_phone_order_sync_last_time_layout)
  void syncOrderLastTime(View view) {
    // Falls back to the current time when nothing has been saved, and passes this fragment as the
    // callback, so the picked value comes back through onSuccess.
    String datetime = (String) SPUtils.get(mContext, "ORDER_SYNC_PRE_DATETIME", DateTimeUtil.getNow());
    DialogUtil.showDateTimeDialog(mContext, DateTimeUtil.getDate(datetime), this);
  }

  @OnClick(R.id.setting_scale_layout)
  void settingScaleClick(View view) {
    new AlertView(null, null,
            null, null, mScaleString,
            getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
      @Override
      public void onItemClick(Object o, int position) {
        // The clicked position itself is stored, so reordering mScaleString would change what
        // already-saved values mean.
        SPUtils.put(getActivity(), "SETTING_SCALE", position);
        mSettingScale.setText(mScaleString[position]);
      }
    }).setCancelable(true).show();
  }

  public static ConfigSettingFragment newInstance() {
    ConfigSettingFragment configSettingFragment = new ConfigSettingFragment();
    return configSettingFragment;
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.config_setting_fragment;
  }

  @Override
  protected void initViewsAndEvents() {
    // The presenter is created here and later used by onResume, onPause and the UDP dialog, so
    // those rely on this method having run first.
    mConfigSettingPresenter = new ConfigSettingPresenter(mContext, this);

    String discount = (String) SPUtils.get(getActivity(), "SETTING_DISCOUNT", "");
    mSettingDiscount.setText(discount);

    // This uses the same default as syncOrderLastTime, and the default is only displayed here, not
    // saved.
    String lastSyncTime = (String) SPUtils.get(mContext, "ORDER_SYNC_PRE_DATETIME", DateTimeUtil.getNow());
    mOrderSyncLastTime.setText(lastSyncTime);

    // Integer flags treat 1 as on and any other value as off; taste discount defaults to on and
    // the others to off. IS_HAVE_ACLAS and DEFAULT_PRINTER are booleans instead, matching what
    // onCheckedChanged writes for them, and the default printer defaults to on.
    int tasteOpen = (int) SPUtils.get(getActivity(), "SETTING_TASTE_DISCOUNT", 1);
    int scale = (int) SPUtils.get(getActivity(), "SETTING_SCALE", 0);
    int tableOpen = (int) SPUtils.get(getActivity(), "SETTING_TABLE_NUM", 0);
    int onlyPrintChecked = (int) SPUtils.get(getActivity(), "ONE_PRODUCT_OUT", 0);
    boolean haveAclas = (boolean)SPUtils.get(getActivity(), "IS_HAVE_ACLAS", false);
    boolean defaultPrinter = (boolean)SPUtils.get(getActivity(), "DEFAULT_PRINTER", true);

    // OPEN_UDP_PRINTER is written only by addPrinterSuccess and removePrinterSuccess.
    int openAclas = (int) SPUtils.get(getActivity(), "OPEN_UDP_PRINTER", 0);
    if (openAclas == 1) {
      mSettingUdp.setChecked(true);
    } else {
      mSettingUdp.setChecked(false);
    }

    if (onlyPrintChecked == 1) {
      mSettingPrinterNum.setChecked(true);
    } else {
      mSettingPrinterNum.setChecked(false);
    }

    if (haveAclas) {
      mIsHaveAclas.setChecked(true);
    } else {
      mIsHaveAclas.setChecked(false);
    }

    if (defaultPrinter) {
      mDefaultPrinter.setChecked(true);
    } else {
      mDefaultPrinter.setChecked(false);
    }

    if (tasteOpen == 1) {
      mSettingTasteDiscount.setChecked(true);
    } else {
      mSettingTasteDiscount.setChecked(false);
    }

    if (tableOpen == 1) {
      mSettingTableNum.setChecked(true);
    } else {
      mSettingTableNum.setChecked(false);
    }

    // Listeners are attached after the saved states are applied, so restoring the states neither
    // rewrites preferences nor shows toasts.
    mSettingPrinterNum.setOnCheckedChangeListener(this);
    mDefaultPrinter.setOnCheckedChangeListener(this);
    mSettingTableNum.setOnCheckedChangeListener(this);
    mIsHaveAclas.setOnCheckedChangeListener(this);
    mSettingTasteDiscount.setOnCheckedChangeListener(this);
    // The UDP box uses a click listener and not onCheckedChanged, so checking it never writes
    // preferences directly.
    mSettingUdp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // undo the click's own toggle; the state only changes after the passphrase is accepted
        if (mSettingUdp.isChecked()) {
          mSettingUdp.setChecked(false);
        } else {
          mSettingUdp.setChecked(true);
        }

        final EditText inputServer = new EditText(getActivity());
        inputServer.setHint("请输入暗语");
        final Dialog dialog = new SimpleDialog.Builder(R.style.SimpleDialogLight).build(mContext);
        dialog.setContentView(inputServer);// 设置dialog显示的View
        dialog.setCancelable(true);// 是否点击Back键取消
        dialog.setTitle("如果需要开通,请通知示例科技技术员输入密码!");// 设置dialog的标题
        dialog.setCanceledOnTouchOutside(true); // 是否点击外部取消dialog
        // The dialog shows a single button, the negative action labelled as confirm. On a wrong
        // entry the dialog stays open and shows an alert instead.
        dialog.negativeAction("确定");
        dialog.negativeActionClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View arg0) {
            if (inputServer.getText().toString().equals("PLACEHOLDER_PASSPHRASE")) {
              // After the revert above, isChecked holds the state from before the click, so a
              // checked box means the user asked to turn the printer off. For example, a tap on an
              // unchecked box toggles it on, the revert turns it off again, and so addPrinter is
              // called.
              if (mSettingUdp.isChecked()) {
                mConfigSettingPresenter.removePrinter();
              } else {
                mConfigSettingPresenter.addPrinter();
              }
              dialog.dismiss();
            } else {
              showAlertMsg("暗语错误啦, 请重新输入", 3);
            }
          }
        });
        dialog.showDivider(true); // 显示dialog上面分隔线，也就是显示按钮与内容的分隔线
        dialog.show();
      }
    });


    mSettingScale.setText(mScaleString[scale]);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Each of the five boxes registered in initViewsAndEvents maps to one key. Three of them store
    // 1 or 0 and two store true or false, matching the types read back at startup.
    switch (buttonView.getId()) {
      case R.id.setting_taste_discount:
        if (isChecked) {
          SPUtils.put(getActivity(), "SETTING_TASTE_DISCOUNT", 1);
        } else {
          SPUtils.put(getActivity(), "SETTING_TASTE_DISCOUNT", 0);
        }
        break;
      case R.id.setting_table_num:
        if (isChecked) {
          SPUtils.put(getActivity(), "SETTING_TABLE_NUM", 1);
        } else {
          SPUtils.put(getActivity(), "SETTING_TABLE_NUM", 0);
        }
        break;
      case R.id.setting_kitchen_printer_num:
        if (isChecked) {
          SPUtils.put(getActivity(), "ONE_PRODUCT_OUT", 1);
        } else {
          SPUtils.put(getActivity(), "ONE_PRODUCT_OUT", 0);
        }
        break;
      case R.id.is_have_aclas:
        if (isChecked) {
          SPUtils.put(getActivity(), "IS_HAVE_ACLAS", true);
        } else {
          SPUtils.put(getActivity(), "IS_HAVE_ACLAS", false);
        }
        break;

      case R.id.default_printer:
        if (isChecked) {
          SPUtils.put(getActivity(), "DEFAULT_PRINTER", true);
        } else {
          SPUtils.put(getActivity(), "DEFAULT_PRINTER", false);
        }
        break;
    }
    // The toast follows any change to a registered box, including one made by setChecked from code
    // after the listeners are attached.
    if (isChecked) {
      ToastUtil.show(getActivity(), "操作成功,已开启");
    } else {
      ToastUtil.show(getActivity(), "操作成功,已关闭");
    }
  }

  @Override
  protected void onEventComming(EventCenter eventCenter) {

  }

  @Override
  protected void onUserVisible() {

  }

  @Override
  protected void onUserInvisible() {

  }

  @Override
  protected View getLoadingTargetView() {
    return null;
  }

  @Override
  protected boolean isBindEventBusHere() {
    return false;
  }

  @Override
  protected void onFirstUserVisible() {

  }

  @Override
  public void onSuccess(int requestType, String message) {
    // 36: discount setting result, 35: order sync time picked
    if (requestType == 36) {
      // An empty result clears the stored discount to an empty string instead of keeping the
      // previous value.
      if (!CommonUtils.isEmpty(message)) {
        SPUtils.put(getActivity(), "SETTING_DISCOUNT", message);
        mSettingDiscount.setText(message);
      } else {
        SPUtils.put(getActivity(), "SETTING_DISCOUNT", "");
        mSettingDiscount.setText("");
      }
    } else if (requestType == 35) {
      // The time is saved as received and becomes the value shown next time by initViewsAndEvents
      // and syncOrderLastTime.
      SPUtils.put(getActivity(), "ORDER_SYNC_PRE_DATETIME", message);
      mOrderSyncLastTime.setText(message);
    }
  }

  @Override
  public void onError(int requestType, String error) {

  }

  @Override
  public void onException(int requestType, String exception) {

  }
  @Override
  public void onResume() {
    // This needs mConfigSettingPresenter to exist already.
    mConfigSettingPresenter.onResume();
    super.onResume();
  }

  @Override
  public void onPause() {
    mConfigSettingPresenter.onPause();
    super.onPause();
  }

  @Override
  public void addPrinterSuccess() {
    // setChecked here writes no preference, because the UDP box has no checked-change listener, so
    // the flag is stored explicitly on the next line.
    mSettingUdp.setChecked(true);
    SPUtils.put(getActivity(), "OPEN_UDP_PRINTER", 1);
  }

  @Override
  public void removePrinterSuccess() {
    mSettingUdp.setChecked(false);
    SPUtils.put(getActivity(), "OPEN_UDP_PRINTER", 0);
  }
}
