/*
 * Static helpers for login state, app version, clipboard copy and pinned conversations. The login
 * token is kept in the APPToken preferences file. The account, user id, IM token, IM id and avatar
 * are kept in Userinfo; each save writes with commit, and each read falls back to an empty string.
 * The saved IM id scopes the pinned-conversation records. setTopChange toggles a record for a
 * conversation id, isCheck and getTopBean read the records, and SetUpTop uses them to reorder a
 * conversation list. setTopChange and SetUpTop are instance methods, so callers need an object.
 */
package com.android.lexin.model.utils;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.baseInfo.SetTopBean;
import com.android.persistence.DataBaseCache;
import com.torvinor.goubuli.model.Conversation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyAppUtils {
    //手机号码的验证
    public static boolean isMobile(String value) {

        // matches requires the whole string to fit: exactly 11 digits, a leading 1, then one of 3,
        // 4, 5, 7 or 8. A string of "15" plus nine more digits passes; one starting "12", or with
        // a twelfth digit, fails.
        String num = "[1][34578]\\d{9}";
        if (TextUtils.isEmpty(value)) return false;
        else return value.matches(num);
    }

    public static void seveToken(Context context, String token) {
        SharedPreferences preferences = context.getSharedPreferences("APPToken", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", token);
        // commit writes synchronously and its success flag is ignored; a later getToken returns
        // the new value at once.
        editor.commit();
    }

    public static String getToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("APPToken", context.MODE_PRIVATE);
        return preferences.getString("token", "");
    }

    public static void saveAccountNum(Context context, String account) {
        SharedPreferences preferences = context.getSharedPreferences("Userinfo", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("account", account);
        editor.commit();
    }

    public static String getAccountNum(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Userinfo", context.MODE_PRIVATE);
        return preferences.getString("account", "");
    }

    public static void saveUserId(Context context, String userId) {
        SharedPreferences preferences = context.getSharedPreferences("Userinfo", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userid", userId);
        editor.commit();
    }

    public static String getUserid(Context context) {
        // Only this getter checks for a null context; the others call methods on it directly and
        // need a non-null one.
        if (context==null) return "";
        SharedPreferences preferences = context.getSharedPreferences("Userinfo", context.MODE_PRIVATE);
        return preferences.getString("userid", "");
    }

    public static void saveImToken(Context context, String imToken) {
        SharedPreferences preferences = context.getSharedPreferences("Userinfo", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("imtoken", imToken);
        editor.commit();
    }

    public static String getImToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Userinfo", context.MODE_PRIVATE);
        return preferences.getString("imtoken", "");
    }

    public static void saveImID(Context context, String imid) {
        SharedPreferences preferences = context.getSharedPreferences("Userinfo", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("imid", imid);
        editor.commit();
    }

    public static String getImID(Context context) {
        // Same preferences file and key that AtUtils.getImID reads.
        SharedPreferences preferences = context.getSharedPreferences("Userinfo", context.MODE_PRIVATE);
        return preferences.getString("imid", "");
    }

    public static void saveUserPic(Context context, String pic) {
        SharedPreferences preferences = context.getSharedPreferences("Userinfo", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pic", pic);
        editor.commit();
    }

    public static String getUserPic(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Userinfo", context.MODE_PRIVATE);
        return preferences.getString("pic", "");
    }

    /**
     * The result is null if the lookup fails.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns 0 when the package lookup fails, where getVersionName returns null.
     */
    public static int packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static long getTime() {
        Date currentdate = new Date();
        long time = currentdate.getTime();
        // Integer division truncates to whole seconds since the epoch: 1500 ms gives 1.
        return time / 1000;
    }


    /**
     * 拷贝消息内容到剪贴板上
     *
     * @param context
     * @param content
     */
    public static void copy(final Context context, final String content) {

        // Empty or null content only shows a notice, and nothing is copied.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(context, "不能复制空信息");

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final CharSequence[] items = {"复制"};

            // The clipboard is written only when the single dialog item is tapped; dismissing the
            // dialog copies nothing.
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(content);
                    ToastUtil.showToast(context, "复制成功");

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }


    /**
     * Stamps the record with the current IM id and the time in milliseconds.
     */
    private void setTopBean(Context c, String cid, String type) {

        SetTopBean bean=new SetTopBean();
        bean.setCid(cid);
        bean.setType(type);
        bean.setLogin_id(getImID(c));
        bean.setTimeStamp(System.currentTimeMillis());
        DataBaseCache.getInstance(c).getSetBeanDao().insertOne(bean);
    }

    public static List<SetTopBean> getTopBean(Context context){
       return DataBaseCache.getInstance(context).getSetBeanDao().getAllTopBean(getImID(context));
    }

    private void deletSetTop(Context context, String cid) {

        DataBaseCache.getInstance(context).getSetBeanDao().deletTopBeanById(cid,getImID(context));
    }

    public static boolean isCheck(Context context, String cid){
        boolean isCheck=false;
        // True when the DAO returns a record for this cid under the current IM id.
        SetTopBean bean=DataBaseCache.getInstance(context).getSetBeanDao().getTopBeanById(cid,getImID(context));
        if(bean!=null){
            isCheck=true;
        }
        return isCheck;
    }

    public void setTopChange(Context c, boolean status, String type, String cid){

        // Toggles: an existing pin for the cid is deleted, otherwise a new one is inserted with
        // the given type.
        if(isCheck(c,cid)){
            deletSetTop(c,cid);
        }else {
            setTopBean(c,cid,type);
        }
    }

    //置顶的会话排在前面，其余会话按原顺序排在后面
    public List<Conversation> SetUpTop(List<Conversation> conversations, Context context){
        List<Conversation> mConversation=new ArrayList<>();
        // Pinned conversations come out in the order of the stored records, not the input list:
        // with input cids 5, 7, 9 and records "9", "5" the result is 9, 5, 7.
        List<SetTopBean> topBeans=getTopBean(context);
        if(topBeans!=null){
            if(topBeans.size()!=0){
                for(int i=0;i<topBeans.size();i++){
                    for(int m=0;m<conversations.size();m++){
                        // Each stored cid string is parsed as a long, so a non-numeric one throws
                        // NumberFormatException. Only the first conversation with a matching cid
                        // is taken, and records with no match are skipped.
                        if(conversations.get(m).cid==Long.parseLong(topBeans.get(i).getCid())) {
                            Conversation c =conversations.get(m);
                            // Only pinned items get the flag set here; the rest keep whatever flag
                            // they already carry.
                            c.setSetTop(true);
                            mConversation.add(c);
                            break;
                        }
                    }
                }
                // The second pass keeps every conversation whose cid matches no record, in input
                // order.
                for(int i=0;i<conversations.size();i++){
                    boolean isSame=false;
                    for(int m=0;m<topBeans.size();m++){
                        if(conversations.get(i).cid==Long.parseLong(topBeans.get(m).getCid())) {
                            isSame=true;
                            break;
                        }

                    }
                    if(!isSame){
                        Conversation c =conversations.get(i);
                        mConversation.add(c);
                    }


                }
            }else {
                // With no records the input list itself is returned, not a copy, so changes to the
                // result change the caller's list.
                mConversation=conversations;
            }

        }else {
            mConversation=conversations;
        }
        return mConversation;
    }

}
