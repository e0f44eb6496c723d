package com.bridera.pos.view.base;

/**
 * view--总接口
 * <p/>
 * 此类处理基本的交互接口
 */
public interface BaseView {
    /**
     * 显示加载进度条
     */
    void showLoading(final String msg);

    /**
     * 隐藏加载进度条
     */
    void hideLoading();

    /**
     * 显示加载提示框
     */
    void showAlertLoading(final String msg);

    /**
     * 隐藏加载进度框
     */
    void hideAlertLoading();


    /**
     * 显示错误数据
     *
     * @param msg
     */
    void showError(final String msg);


    /**
     * 显示消息
     *
     * @param msg
     */
    void showAlertMsg(final String msg, int icoId);


    /**
     * 显示网络错误
     */
    void showNetError();

    /**
     * 显示网络异常
     */
    void showException(String msg);

}
