/*
 * Test screen that drives the child SDK from buttons. onCreate sets up the full-screen window and
 * layout, wires the click handlers, creates and initializes the SDK, then checks login. A
 * successful login shows the token in a text view and reports a game login; a float account change
 * logs out, reports the exit and logs in again. Activity results go to the SDK, and onDestroy
 * reports the exit before destroying it.
 */
package com.common.sdktest;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.child.sdk.BaseChildApi;
import com.common.lib.entity.CosumerData;
import com.common.lib.entity.ProductData;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.FbShareListener;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.listener.LogoutListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.CommonUtil;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.L;
import com.common.lib.utils.UrlUtil;
import com.common.lib.widget.LoadView;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {
    /**
     * Created in initBaseApi; null until then, so the click handlers and callbacks depend on
     * onCreate having run.
     */
    BaseChildApi baseChildApi;
    TextView     login_token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        hideBottomUIMenu();
        setContentView(R.layout.activity_main);
        // The order matters: initView must set login_token before login callbacks write to it, and
        // initBaseApi must create the SDK before initLogin uses it. setClick may come earlier
        // because handlers touch the SDK only when clicked.
        initView();
        setClick();
        initBaseApi();
        initLogin();
        Log.e("test","Calendar>>>1");
        Log.e("test","Calendar>>>2");
        Log.e("test","Calendar>>>5");
    }

    private void initLogin() {
        // Unlike mApploginListener, this listener also shows the token and reports the game login.
        baseChildApi.checkIsLogin(this, new AppLoginListener() {
            @Override
            public void onLoginSuccess(String data) {
                // Parses the JSON reply into UserInfo; the token and id both come from its nested
                // data object.
                UserInfo userInfo = FastJson.pareseObject(data, UserInfo.class);
                login_token.setText(userInfo.getData().getToken());
                Log.e("test", "test>onLoginSuccess:112:" + userInfo.getData().getId());
                // Reports the login with the same literal id that the exit reports in this class
                // use.
                CommonUtil.commitGameLogin("123123");

                Log.e("test", "test>onLoginSuccess:2:" + data);
            }

            @Override
            public void onLoginFailed(int code, String msg) {
            }
        });
        // An account switch from the floating control logs the current account out, reports the
        // exit, clears the token view and checks login again so the new account's token is shown.
        baseChildApi.setOnFloatAccountChangeListener(new FloatAccountChangeListner() {
            @Override
            public void onsuccess() {
                baseChildApi.logout(new LogoutListener() {
                    @Override
                    public void onLogoutSuccess() {
                        CommonUtil.commitGameExit("123123");
                        login_token.setText("");
                        baseChildApi.checkIsLogin(MainActivity.this, new AppLoginListener() {
                            @Override
                            public void onLoginSuccess(String data) {
                                UserInfo userInfo = FastJson.pareseObject(data, UserInfo.class);
                                login_token.setText(userInfo.getData().getToken());
                                Log.e("test", "test>onLoginSuccess:113:" + userInfo.getData().getId());
                                CommonUtil.commitGameLogin("123123");


                            }

                            @Override
                            public void onLoginFailed(int code, String msg) {
                            }
                        });
                    }

                    @Override
                    public void onLogoutFailed(String msg) {
                        // On a failed logout the old account stays and only the message is shown.
                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onfailed() {

            }
        });

    }

    private void initBaseApi() {
        baseChildApi = new BaseChildApi(this);
        baseChildApi.init();
    }

    private void setClick() {
        // Manual logout: shows a toast, clears the token view and reports the game exit.
        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseChildApi.logout(new LogoutListener() {
                    @Override
                    public void onLogoutSuccess() {
                        Toast.makeText(MainActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                        login_token.setText("");
                        CommonUtil.commitGameExit("123123");
                    }

                    @Override
                    public void onLogoutFailed(String msg) {
                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
        // Pays through sdkPay with a product id string and role data; unlike wep_pay, no server id
        // is set.
        findViewById(R.id.google_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CosumerData cosumerData = new CosumerData();
                cosumerData.setRole_id("3908415944392762");
                cosumerData.setRole_name("测试甲");
                cosumerData.setCpsid("1");
                baseChildApi.sdkPay(MainActivity.this,"joyousml.google.mahatma_199",cosumerData,"test");
            }
        });
        // Web payment with role, server and cpsid data plus a pass-through string as the last
        // argument.
        findViewById(R.id.wep_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CosumerData cosumerData = new CosumerData();
                cosumerData.setRole_id("3908415944392738");
                cosumerData.setRole_name("测试乙");
                cosumerData.setServer_id("63");
                cosumerData.setCpsid("909999");
                baseChildApi.webPay(MainActivity.this, cosumerData, "透传参数");

            }
        });
        findViewById(R.id.sdk_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseChildApi.sdkRegister(MainActivity.this);
            }
        });
        findViewById(R.id.sdk_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses mApploginListener, which only logs the result and leaves the token view
                // unchanged.
                baseChildApi.checkIsLogin(MainActivity.this, mApploginListener);
            }
        });
        findViewById(R.id.email_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseChildApi.emailVerify(MainActivity.this);

            }
        });
        findViewById(R.id.sdk_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a loading overlay, posts a fixed URL-encoded string under the key "str",
                // and stops the overlay on success or failure, with a different argument for each.
                LoadView.showLoading(MainActivity.this);
                Map<String,String> map = new HashMap<>();
                map.put("str", UrlUtil.reUrlEncode("f0gNQEJ0kO+th3si5taNU0aYIsxB2V6TRpYvZqF+Z5o0U0ZBWDUeMTT2QbjUmuCZduTp+sRP04a+t2F4QY3xHCUhhYR81w3OGqtvoQ/HQYaeVsjeCID3J7puoIGk5svRNereyVTIAGhGDUF6DvCupsRqrboHOV9ZGTa6fP+tfSFhDSVtpnGHeK34RjPLtH7frC+4gh4wlR9JbG1BouIakQ3FjOjFJrbukYQGqfFYbOGHAbhcKR5esDb8D8NEZIg02nZcu+FNa4SJOIq3zf2w8N5fJO1St5SpjbzmtO/yAhrkEnKj0zvihkde4Qk2PoCT+kntwi+xDrFs1Ibf8NmK3w=="));
                UrlHttpUtil.post("http://api.sdkhost.example/sdk/test", map, new CallBackUtil.CallBackStringWarp() {
                    @Override
                    public void onResponseData(String data) {
                        LoadView.stopLoading(2);
                    }

                    @Override
                    public void onFailureData(int code, String msg) {
                        LoadView.stopLoading(3);
                    }
                });


            }
        });

        // Both share buttons use the same toast handling for success, cancel and error; only the
        // shared URL differs.
        findViewById(R.id.fb_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseChildApi.fbShare(MainActivity.this, "https://www.gamesite.example/nsxy/facebook.html", new FbShareListener() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Toast.makeText(MainActivity.this, "shared successful", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(MainActivity.this, "user canceled", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        findViewById(R.id.fbShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseChildApi.fbShare(MainActivity.this, "https://developers.facebook.com/docs/sharing/android", new FbShareListener() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Toast.makeText(MainActivity.this, "shared successful", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(MainActivity.this, "user canceled", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }


    private void initView() {
        login_token = findViewById(R.id.login_token);
    }

    /**
     * Built when the activity is constructed; it does not touch baseChildApi, so it is safe to
     * pass before or after init.
     */
    private AppLoginListener mApploginListener = new AppLoginListener() {
        @Override
        public void onLoginSuccess(String data) {
            L.e("登陆成功--->", data);
            Log.e("test", "test>onLoginSuccess:1:" + data);
            // Parses the reply and logs the user id from its nested data object.
            UserInfo userInfo = FastJson.pareseObject(data, UserInfo.class);
            Log.e("test", "test>onLoginSuccess:11:" + userInfo.getData().getId());
        }

        @Override
        public void onLoginFailed(int code, String msg) {
            L.e("登陆失败--->", msg);
        }
    };

    /**
     * Builds a product with amount "590" as a string, id "pid_1" and currency code TWD, then
     * submits it to the SDK.
     */
    private void submitPayInfo() {
        ProductData productData = new ProductData();
        productData.setPrice_amount("590");
        productData.setId("pid_1");
        productData.setPrice_currency_code("TWD");
        baseChildApi.submitPayInfo(this, productData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the SDK unfiltered by request code, after the framework's own
        // handling.
        baseChildApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onDestroy() {
        // The exit is reported before destroySDK tears the SDK down, and super runs last.
        CommonUtil.commitGameExit("123123");
        baseChildApi.destroySDK();
        super.onDestroy();
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // for new api versions.
            View decorView = getWindow().getDecorView();
            // Hides the status and navigation bars with the layout kept stable; in non-sticky
            // immersive mode an edge swipe brings the bars back and clears these flags.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            // Also makes the navigation bar translucent whenever it does show.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

}
