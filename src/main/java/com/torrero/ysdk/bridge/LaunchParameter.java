/*
 * Carries what the SDK needs at launch: the host activity, app id, channel, display name, a
 * TV-or-phone flag and free-form extra values. The shorter constructors fill gaps from
 * ApiConstant, ChannelUtils and TVOption, and the callback interface and class loader are attached
 * afterwards through setters.
 */
package com.torrero.ysdk.bridge;

import android.app.Activity;

import com.torrero.ysdk.constant.ApiConstant;
import com.torrero.ysdk.utils.ChannelUtils;
import com.torrero.ysdk.utils.TVOption;

public class LaunchParameter {
    private Activity activity;
    private String appId;
    private String channel;
    private String appName;
    private boolean tvOrPhone;
    private Object[] others;
    private SDKInterface sdkInterface;
    private ClassLoader classLoader;

    public LaunchParameter(Activity activity) {
        // The app id is read from ApiConstant using the activity, then the remaining defaults are
        // filled by the two-argument constructor.
        this(activity, ApiConstant.getAppId(activity));
    }

    public LaunchParameter(Activity activity, String appId) {
        // The app id doubles as the app name, the device type is detected once here, and the extra
        // values start as null.
        this(activity, appId, ChannelUtils.getJWSDKChannel(activity), appId, TVOption.checkDeviceTypeOnStart(activity), null);
    }

    /**
     * sdkInterface and classLoader are not set by any constructor and stay null until their
     * setters are called.
     */
    public LaunchParameter(Activity activity, String appId, String channel, String appName, boolean tvOrPhone, Object[] others) {
        this.activity = activity;
        this.appId = appId;
        this.channel = channel;
        this.appName = appName;
        this.tvOrPhone = tvOrPhone;
        this.others = others;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Channel has no setter, so it keeps the value given at construction.
     */
    public String getChannel() {
        return this.channel;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isTvOrPhone() {
        return this.tvOrPhone;
    }

    /**
     * Private, so the device-type flag cannot be changed from outside after construction.
     */
    private void setTvOrPhone(boolean tvOrPhone) {
        this.tvOrPhone = tvOrPhone;
    }

    public ClassLoader getClassLoader() {
        return this.classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public Object[] getOthers() {
        return this.others;
    }

    public void setOthers(Object[] others) {
        this.others = others;
    }

    public SDKInterface getSdkInterface() {
        return this.sdkInterface;
    }

    public void setSdkInterface(SDKInterface sdkInterface) {
        this.sdkInterface = sdkInterface;
    }
}
