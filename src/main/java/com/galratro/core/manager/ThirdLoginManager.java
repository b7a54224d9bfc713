/*
 * Wraps the ShanYan one-key login SDK. init sets the credentials, starts SDK initialisation and
 * installs the dialog UI built by getDialogUiConfig; activate pre-fetches the phone number; login
 * opens the authorisation dialog. Every SDK result goes to the single ThirdLoginCallBack, which
 * must be set first. The shared isSupport flag, cleared by a failed init or pre-fetch, decides
 * whether login opens the dialog or reports a cancel at once. The dialog also carries a red-packet
 * banner whose two texts refresh themselves from RedPackageHttpHelper in a repeating loop.
 */
package com.galratro.core.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.galratro.core.action.UiAction;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.constants.Url;
import com.galratro.core.httpServer.RedPackageHttpHelper;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.UiUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * @Describe 闪验一键登录管理器
 */
public class ThirdLoginManager {

    /**
     * Receives progress for init, phone pre-fetch and login. initStart and preLoginStart are both
     * fired from init, and loginStart from login. The result methods get the SDK's code and
     * message, except that a successful login passes the token instead of the raw message.
     */
    public interface ThirdLoginCallBack {
        void initStart();

        void initResult(int code, String result);

        void preLoginStart();

        void preLoginResult(int code, String result);

        void loginStart();

        void loginResult(int code, String result);
    }

    // 活动结果成功码
    public final static int CODE_LOGIN_SUCCESS = 1000;
    /**
     * The success code of init and of the phone pre-fetch.
     */
    public final static int CODE_INIT_SUCCESS = 1022;
    public final static int CODE_LOGIN_FAIL = -1;
    public final static int CODE_LOGIN_OTHER_WAY = 1013;  // 登录其他方式
    public final static int CODE_LOGIN_CANCEL = 1011;     // 取消登录
    public final static int CODE_LOGIN_FAIL_OFTEN = 1031; // 取号请求过于频繁

    private static final String TAG = "ThirdLoginManager";
    /**
     * Single listener shared by every stage. Each call site checks it for null, so results
     * produced while it is unset are dropped.
     */
    private ThirdLoginCallBack mThirdLoginCallBacK;
    /**
     * Set by init. getRedPackageView converts dp with this stored context rather than the one it
     * receives.
     */
    private Context context;

    /**
     * Ensures one loginResult per login attempt. login resets it to false, and whichever listener
     * reports first sets it to true, so later reports from either listener are ignored.
     */
    private boolean isHandleLoginCallBack = false;
    private static final String KEY_SHANYAN_APPID = "SHANYAN_APPID";
    private static final String KEY_SHANYAN_APPKEY = "SHANYAN_APPKEY";
    private static final String CONFIG_GAME_NAME = "game.cfg";
    /**
     * 平台提供的AppId
     */
    private static String APP_ID = null;
    /**
     * 平台提供的AppKey
     */
    private static String APP_KEY = null;
    private static ThirdLoginManager instance;
    /**
     * Starts true, so login opens the dialog even before init reports. A failed init, a failed
     * pre-fetch, empty credentials or setSupport(false) clear it. Only a successful init or
     * setSupport(true) sets it again.
     */
    private boolean isSupport = true;
    private ProgressDialog progressDialog = null;
    /**
     * 是否保存登录成功状态到文件
     */
    public static final String KEY_IS_SHANYAN_LOGIN_SUCCESSED = "key_is_shanyan_login_successed";
    /**
     * 记住登录状态存储文件名
     */
    public static final String SP_FILE_LOGIN_STATE = "sdk_sq_sp_login_state";
    /**
     * Instance handed out by getInstance and created on the first call. The constructor is public
     * too, so separately built instances keep their own callback and flags.
     */
    static ThirdLoginManager loginManager;
    private boolean isShowLogo = false;
    private String userAgreementUrl = "";

    // 前端事件

    public static final String URL_THIRDLOGIN_EVENT = "http://datain.example/api/v1/gn/sqw/platform/commom_event_collect?apikey=YOUR_API_KEY";

    // 三方登录key
    public static final String CODE_SHANYAN_LOGIN_SWITCH = "20002";
    // 点击输入手机号
    public static final String NAME_EVENT_CLICK_LOGIN = "phone_number_login";
    // 点击其它登录方式
    public static final String NAME_EVENT_CLICK_OTHER_LOGINWAY = "other_login";
    // 点击返回
    public static final String NAME_EVENT_CLICK_BACK = "select_login_return";

    /**
     * 闪验登录界面是否正在显示
     */
    public static boolean isShanYanLoginViewShowing = false;

    static {
        APP_ID = "";
        APP_KEY = "";
    }

    public ThirdLoginManager() {

    }

    public static ThirdLoginManager getInstance() {
        if (loginManager == null) {
            synchronized (ThirdLoginManager.class) {
                loginManager = new ThirdLoginManager();
            }
        }
        return loginManager;
    }


    public void setThirdLoginCallBacK(ThirdLoginCallBack callBacK) {
        this.mThirdLoginCallBacK = callBacK;
    }

    /**
     * Must run before activate and login. It stores the context, sets the credentials, fires
     * initStart and starts SDK init; the outcome arrives later through getInitStatus.
     */
    public void init(final Context context) {
        this.context = context;
        OneKeyLoginManager.getInstance().setDebug(true);
        LogUtil.d("shanyan sdk start init");
        disableAPIDialog();
        try {
              APP_ID = "YOUR_SHANYAN_APP_ID";
              APP_KEY = "xxxx";

            
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With either credential empty, no SDK call is made and no callback fires. isSupport
        // becomes false, so a later login answers CODE_LOGIN_CANCEL immediately.
        if (!TextUtils.isEmpty(APP_ID) && !TextUtils.isEmpty(APP_KEY)) {
            if (mThirdLoginCallBacK != null) {
                mThirdLoginCallBacK.initStart();
            }
            // The SDK receives the application context rather than the context passed to init.
            OneKeyLoginManager.getInstance().init(context.getApplicationContext(), APP_ID, new InitListener() {
                @Override
                public void getInitStatus(final int code, final String result) {
                    LogUtil.d("shanyan [getInitStatus()] result,code:" + code + ",msg:" + result);

                    if (mThirdLoginCallBacK != null) {
                        mThirdLoginCallBacK.initResult(code, result);
                    }

                    // Any other code disables one-key login.
                    if (code == CODE_INIT_SUCCESS) {
                        isSupport = true;
                        LogUtil.d("shanyan init success");
                    } else {
                        isSupport = false;
                        LogUtil.d("shanyan init fail!");
                    }

                }

            });
            // Runs as soon as init has been requested, without waiting for getInitStatus; login
            // builds the UI config again before opening the dialog.
            initAuthView(context);
            // Only the start is signalled here. The pre-fetch itself happens when activate is
            // called.
            if (mThirdLoginCallBacK != null) {
                mThirdLoginCallBacK.preLoginStart();
            }

        } else
            isSupport = false;

    }

    /**
     * 预取号,如要到界面调用,最好在闪验sdk初始化后
     */
    public void activate() {
        // Success uses the same 1022 code as init. Only a failure changes state, so a successful
        // pre-fetch does not restore isSupport after a failed init.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(final int code, final String result) {
                LogUtil.d("shanyan [getPhoneInfoStatus()] result,code:" + code + ",msg:" + result);
                if (mThirdLoginCallBacK != null) {
                    mThirdLoginCallBacK.preLoginResult(code, result);
                }

                if (code == CODE_INIT_SUCCESS) {
                    LogUtil.d("shanyan pre getcode  success");
                } else {
                    isSupport = false;
                    LogUtil.d("shanyan pre getcode  fail!");
                }
            }

        });
    }

    /**
     * 初始化授权界面
     */
    private void initAuthView(Context context) {
        // 获取授权界面资源和样式，调用设置授权界面方法（弹窗）
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getDialogUiConfig(context), getDialogUiConfig(context));
    }


    /**
     * 获取是否支持闪验登录
     */
    public boolean isSupport() {
        return isSupport;
    }


    /**
     * 拉起闪验登录授权
     */
    public void login(final Context context) {
        LogUtil.d("shanyan login start! isSupport：" + isSupport);

        // When unsupported, no dialog opens and the callback gets CODE_LOGIN_CANCEL with an empty
        // message, the same code a back-press in the dialog produces.
        if (isSupport) {
            // Rebuilt on every login, so the current context and any setIsShowLogo change take
            // effect.
            initAuthView(context);
            isHandleLoginCallBack = false;
            if (mThirdLoginCallBacK != null) {
                mThirdLoginCallBacK.loginStart();
            }
            // The first listener reports whether the dialog opened; the second reports what the
            // user did in it. A failure from either may reach loginResult, but
            // isHandleLoginCallBack passes on only the first one.
            OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
                @Override
                public void getOpenLoginAuthStatus(int code, String result) {
                    if (code == CODE_LOGIN_SUCCESS) {
                        LogUtil.d("成功拉起授权页");
                    } else {
                        LogUtil.d(String.format("拉起授权页失败：code: %s,msg: %s", code, result));
                        if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
                            isHandleLoginCallBack = true;
                            mThirdLoginCallBacK.loginResult(code, result);
                        }
                    }
                }

            }, new OneKeyLoginListener() {
                @Override
                public void getOneKeyLoginStatus(int code, String result) {
                    if (code == CODE_LOGIN_SUCCESS) {
                        LogUtil.d("成功一键登录,需解析token");
                        try {
                            // The success payload is JSON and only its token field is forwarded,
                            // defaulting to "". If parsing throws, the exception is printed, no
                            // loginResult is sent and isHandleLoginCallBack stays false.
                            String token = new JSONObject(result).optString("token", "");
                            if (mThirdLoginCallBacK == null) {
                                return;
                            }
                            if (isHandleLoginCallBack) {
                                return;
                            }
                            isHandleLoginCallBack = true;
                            mThirdLoginCallBacK.loginResult(code, token);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (code == CODE_LOGIN_CANCEL) {
                        LogUtil.d("点击返回键，取消登录");
                        if (mThirdLoginCallBacK == null) {
                            return;
                        }
                        if (isHandleLoginCallBack) {
                            return;
                        }
                        isHandleLoginCallBack = true;
                        mThirdLoginCallBacK.loginResult(code, result);
                    } else {
                        // Any other code, such as CODE_LOGIN_OTHER_WAY or CODE_LOGIN_FAIL_OFTEN,
                        // is forwarded with the SDK's raw message.
                        LogUtil.d(String.format("拉起授权页失败：code: %s,msg: %s", code, result));
                        if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
                            isHandleLoginCallBack = true;
                            mThirdLoginCallBacK.loginResult(code, result);
                        }
                    }
                }
            });

        } else {
            if (mThirdLoginCallBacK != null) {
                mThirdLoginCallBacK.loginResult(CODE_LOGIN_CANCEL, "");
            }
        }
    }


    /**
     * 定制授权页面UI样式，没有提供的属性均为sdk默认值
     */
    public ShanYanUIConfig getDialogUiConfig(final Context context) {


        // Resolves colours, dimensions and drawables by name through UIManager, builds the custom
        // views, then assembles the full dialog configuration in a single builder chain.
        Resources resources = context.getResources();
        //因为适配的原因,这里的高度值和单位的像素值均需要转换为Density值
        int logoOffsetY = (int) (resources.getDimensionPixelOffset(UIManager.getDimen(context, "zk_third_sdk_dialog_logo_visible_padding_top")) / resources.getDisplayMetrics().density);


        int mobileAccent = resources.getColor(UIManager.getColor(context, "zk_third_sdk_accent"));

        int btnTextColor = resources.getColor(UIManager.getColor(context, "zk_third_sdk_btn_text"));

        int sloganTextColor = resources.getColor(UIManager.getColor(context, "zk_third_sdk_shanyan_slogan"));

        int protocolTextColor = resources.getColor(UIManager.getColor(context, "zk_third_sdk_agreement"));

        // Link under the login button. Its click handler in the builder below routes to the phone
        // or account login screen.
        TextView otherLoginView = new TextView(context);
        otherLoginView.setText("其他方式登录");
        otherLoginView.setTextColor(mobileAccent);
        otherLoginView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        otherLoginView.setPadding(0, 5, 0, 5);
        final RelativeLayout.LayoutParams otherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins are converted from dp, while the padding of 5 set above is in raw pixels.
        otherParams.setMargins(0, dp2px(context, 180), 0, dp2px(context, 10));
        otherParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginView.setLayoutParams(otherParams);


        Drawable mobileDialogBg = getDrawable(context, "zk_third_sdk_dialog_bg");
        Drawable mobileDialogClose = getDrawable(context, "zk_third_sdk_close_icon");
        Drawable mobileLogo = getDrawable(context, "zk_third_sdk_logo");
        Drawable mobileBtnBg = getDrawable(context, "zk_third_sdk_btn_large_bg");
        Drawable mobileCkBoxUnchecked = getDrawable(context, "zk_third_sdk_checkbox_normal");
        Drawable mobileCkBoxChecked = getDrawable(context, "zk_third_sdk_checkbox_checked");

        // tpltype is 1 when the logo is shown and 3 otherwise.
        String loginurl = "https://h5.sdk.example/sdk_agreement.html?from=sdk&closeflag=0" + "&tpltype="
                + (isShowLogo ? 1 : 3);

        // 协议地址附带渠道分组参数
        Uri.Builder userProtocolBuilder = Uri.parse(Url.USER_PROTOCOL_URL).buildUpon();
        // appendQueryParameter encodes the analysis id and keeps any query the base URL already
        // carries.
        userProtocolBuilder.appendQueryParameter("group", SdkInfo.getInstance().getUnionAnalysisId());
        String userProtocolUrl = userProtocolBuilder.toString();
        Uri.Builder privacyProtocolBuilder = Uri.parse(Url.PRIVACY_PROTOCOL_URL).buildUpon();
        privacyProtocolBuilder.appendQueryParameter("group", SdkInfo.getInstance().getUnionAnalysisId());
        String privacyProtocolUrl = privacyProtocolBuilder.toString();

        // Sizes and offsets such as the 320 by 280 dialog, the 60, 95 and 135 Y offsets and the
        // 280 button width are given directly in the units the builder takes; that is why
        // logoOffsetY was divided by density. The red-packet banner is added before the
        // other-login link.
        return new ShanYanUIConfig.Builder()

                .setDialogTheme(true, 320, 280, 0, 0, false)//弹窗模式

                .setAuthBGImgPath(mobileDialogBg)//弹窗背景

                .setDialogDimAmount(0.7f)//背景遮罩透明度

                //标题栏
                .setNavColor(Color.parseColor("#ffffff"))//标题栏颜色
                .setNavText("")//标题栏标题文字
                .setNavTextColor(0xff080808)//标题栏标题文字颜色
                .setNavReturnImgPath(mobileDialogClose)//返回按钮图片
                .setNavReturnBtnWidth(25) //返回按钮宽度
                .setNavReturnBtnHeight(25)//返回按钮高度
                .setNavReturnBtnOffsetRightX(10)//返回按钮相对于右边X偏移
                .setNavReturnImgHidden(true)//是否隐藏返回按钮
                .setAuthNavHidden(true)//隐藏导航栏状态


                //logo
                .setLogoImgPath(mobileLogo)//logo图片
                .setLogoWidth(60)//logo宽度
                .setLogoHeight(25)//logo高度
                .setLogoOffsetY(logoOffsetY)//logo Y偏移
                .setLogoHidden(!isShowLogo)//是否隐藏logo


                //手机号
                .setNumberColor(mobileAccent)//手机号码字体颜色
                .setNumFieldOffsetY(60)//号码栏Y偏移
                .setNumberSize(18)//设置手机号码字体大小
                .setNumberBold(true)

                //slogan
                .setSloganTextColor(sloganTextColor)//设置slogan字体颜色
                .setSloganOffsetY(95)//设置slogan Y偏移
                .setSloganTextSize(9)//设置slogan文字字体大小
                .setSloganHidden(false)//设置Slogan是否隐藏
                .setShanYanSloganHidden(true)
                //登录按钮
                .setLogBtnText("本机号码一键登录")//按钮文字
                .setLogBtnTextColor(btnTextColor)//按钮字体颜色
                .setLogBtnImgPath(mobileBtnBg)//按钮图片
                .setLogBtnOffsetY(135)//按钮Y偏移
                .setLogBtnTextSize(15)//按钮字体大小
                .setLogBtnHeight(40)//登录按钮高度
                .setLogBtnWidth(280)//登录按钮宽度

                .addCustomView(getRedPackageView(context), false, false, new ShanYanCustomInterface() {
                    // Taps on the red-packet banner do nothing.
                    @Override
                    public void onClick(Context context, View view) {

                    }
                })
                //协议栏
                .setAppPrivacyOne("用户协议", userProtocolUrl)
                .setAppPrivacyTwo("隐私协议", privacyProtocolUrl)
                .setPrivacyState(false) //协议默认勾选状态
                .setAppPrivacyColor(mobileAccent, protocolTextColor)
                .setCheckedImgPath(mobileCkBoxChecked)
                .setUncheckedImgPath(mobileCkBoxUnchecked)
                .setPrivacyText("登录即同意", "及", "和", "、", "")
                .setCheckBoxHidden(false)//显示勾选框
                .setPrivacyOffsetGravityLeft(false)
                .setPrivacyGravityHorizontalCenter(true)//隐私栏居中显示

                .setPrivacyOffsetBottomY(25)//隐私栏控件底部到布局底部的偏移


                .setPrivacyOffsetGravityLeft(false)
                .setPrivacyOffsetX(20)
                // 自定义的控件


                .addCustomView(otherLoginView, true, false, new ShanYanCustomInterface() {

                    @Override
                    public void onClick(Context context, View view) {
                        // A register type of "phone" opens the phone login screen without the
                        // flag; any other value opens the general login UI.
                        if (SdkInfo.getInstance().getRegisterType().equals("phone")) {
                            LogUtil.d("===ThirdLogin", "nvokePhoneLoginActivity");
                            new UiAction().invokePhoneLoginActivity(context, false);
                        } else {
                            LogUtil.d("===ThirdLogin", "invokeLoginActivityUI");
                            new UiAction().invokeLoginActivityUI(context);
                        }
                    }
                })


                .build();


    }

    /**
     * Inflates the banner layout and pins it to the top centre with an 80 dp bottom margin.
     * initCustomView then starts its text refresh.
     */
    private View getRedPackageView(Context context) {
        View loginView = LayoutInflater.from(context).inflate(UIManager.getLayout(context, "zk_new_main_redpackage_view"), null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Uses the context stored by init, so init must have run before the dialog config is
        // built.
        layoutParams.setMargins(0, 0, 0, UiUtil.dp2px(this.context, 80.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginView.setLayoutParams(layoutParams);

        initCustomView(context, loginView);
        return loginView;
    }

    private static int dp2px(Context context, int dp) {
        return UiUtil.dp2px(context, dp);
    }


    /**
     * Each of the two labels runs its own refresh loop. setAutoStart makes the flipper switch
     * views every 2000 ms by itself once it is attached to a window.
     */
    private void initCustomView(Context context, View loginView) {
        ViewFlipper vf = loginView.findViewById(UIManager.getID(context, "zk_new_main_vf_top"));
        TextView tv1 = loginView.findViewById(UIManager.getID(context, "zk_new_main_vf_top_first"));
        TextView tv2 = loginView.findViewById(UIManager.getID(context, "zk_new_main_vf_top_second"));
        vf.setFlipInterval(2000);
        vf.setAutoStart(true);
        changeSelf(tv1, vf);
        changeSelf(tv2, vf);
    }

    /**
     * Requests the red-packet text. One second after each successful reply, it updates the label
     * if that label is not on screen and then requests again. The loop repeats as long as requests
     * succeed; a failure is ignored and ends it.
     */
    private void changeSelf(final TextView textView, final ViewFlipper viewFlipper) {

        String appid = SdkInfo.getInstance().getAppId();
        RedPackageHttpHelper.getInstance().getRedPackageInfo(appid, new UnionCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                // postDelayed runs the update on the label's UI thread, so dealString can call
                // setText directly.
                textView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the hidden label is rewritten, so text never changes under the
                        // user's eyes; the new text appears on the next flip.
                        if (viewFlipper.getCurrentView() != textView) {
                            // 处理字符串
                            dealString(textView, s);
                        }
                        changeSelf(textView, viewFlipper);
                    }
                }, 1000);
            }

            @Override
            public void onFailure(String msg) {

            }
        });


    }

    /**
     * Example: "玩家领取了<#FF0000>5元</#FF0000>" splits into "玩家领取了" and "5元", giving "玩家领取了5元". The
     * first tag yields "#FF0000". The span runs from indexOf("领取了") + 3 = 5 to length 7, colouring
     * "5元". Offsets come from content but are applied to the tag-free text, so they line up only
     * while every tag follows "领取了". Content with no tag leaves the label unchanged.
     */
    private void dealString(TextView textView, String content) {

        // 匹配标签，去掉标签后按标签中的颜色高亮显示
        String tagRegex = "</?[^>]+>";

        // 创建 Pattern 对象
        Pattern tagPattern = Pattern.compile(tagRegex);

        Matcher m = tagPattern.matcher(content);

        String[] parts = content.split(tagRegex);
        if (m.find()) {
            // Removes <, > and | from the first tag only, so the opening tag must hold a colour
            // that Color.parseColor accepts, such as #FF0000.
            String matchText = m.group().replaceAll("[<\\|>]", "");
            LogUtil.d("regx:" + matchText);
            StringBuilder sb = new StringBuilder();
            for (String part : parts) {
                sb.append(part);
            }
            SpannableString ss = new SpannableString(sb.toString());
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(matchText)), content.indexOf("领取了") + 3, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        }


    }


    public Drawable getDrawable(Context context, String resName) {
        // Returns null for a null context or an empty name; otherwise looks up the drawable id by
        // name through UIManager.
        return context == null || TextUtils.isEmpty(resName) ? null :
                context.getResources().getDrawable(UIManager.getDrawable(context, resName));
    }


    /**
     * 隐藏Android 9.0上出现的对话框，该对话框显示隐藏应用的API
     */
    private void disableAPIDialog() {
        // On API 28 and later, reflection sets ActivityThread's mHiddenApiWarningShown flag to
        // true, so the platform treats its hidden-API warning dialog as already shown. Any
        // reflection failure is swallowed and nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class<?> clazz = Class.forName("android.app.ActivityThread");
                Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
                currentActivityThread.setAccessible(true);
                Object activityThread = currentActivityThread.invoke(null);
                Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Takes effect the next time the dialog UI is built, that is at the next init or login.
     */
    public void setIsShowLogo(boolean isShowLogo) {
        this.isShowLogo = isShowLogo;
    }

    /**
     * Overrides whatever init or activate decided; login reads this flag directly.
     */
    public void setSupport(boolean support) {
        isSupport = support;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {

        if (!TextUtils.isEmpty(userAgreementUrl)) {
            // Appends "&closeflag=0" only when no closeflag parameter is present, so "page?x=1"
            // becomes "page?x=1&closeflag=0". The "&" assumes a query string already exists. Null
            // or empty input keeps the previous value.
            this.userAgreementUrl = userAgreementUrl + (!userAgreementUrl.contains("closeflag=") ? "&closeflag=0" : "");
            Log.i("ExampleSDK", "闪验协议：" + this.userAgreementUrl);
        }
    }

    public ThirdLoginCallBack getThirdLoginCallBacK() {
        return mThirdLoginCallBacK;
    }


    /**
     * Accepts event reports but does nothing with them.
     */
    public void clickEvent(Context context, String name, HashMap params) {
    }
}
