/*
 * Static helpers that read and write single values in named SharedPreferences files, with the file
 * and key names defined as constants at the top. Each setter opens the file, sets one value and
 * commits synchronously. Each getter returns a fixed default when the key is absent, and the
 * default differs from method to method. Some methods always use the FILENAME file while others
 * take the file name from the caller, so a value has to be read with the same file and key it was
 * written with.
 */
package com.lanberio.doctors.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 操作shareFence 数据保存到本地的工具类
 */
public class SharedPrefenceOperat {
    /**
     * File used by every method here that takes no file name argument, such as the token,
     * notification count, chat flag, auto-login and update hint time methods.
     */
    public static final String FILENAME = "token";
    public static final String MINA_TOKEN = "minaToken";
    public static final String TERPRORY_TOKEN = "temproryToken";
    public static final String IS_AUTO_LOGIN = "auto_login";
    public static final String USER_NAME = "user_name";
    public static final String USER_ID = "userId";
    public static final String AUTO_LGOIN_TOKEN = "autoLoginToken";

    //设置是否第一次进入app
    public static final String FISR_START = "first_start";
    /**
     * The value ends in a space, which is part of the key, so use this constant instead of
     * retyping the text.
     */
    public static final String FISR_OPEN_WITH_INTERNET = "fisr_open_with_internet ";

    //用户是否登录
    public static final String FISR_LOGIN = "first_login";
    /**
     * Separate file for the per-id first-login flags written by setFistLogin.
     */
    public static final String FIRST_LOGIN_FILE = "first_login_file";

    //是否在聊天界面
    public static final String IS_CHAT = "chat";

    //通知文件信息
    public static final String MESSAGE_NUMBER = "notifaction";
    /**
     * File that holds the per-chat notification switches.
     */
    public static final String NOTIFACTION_FILE = "noti_file";

//=====================================================

    public static final String ISFIRST_START = "isfirststart";
    //声音和是否震动
    public static final String SHAKE_SET = "shake_set";
    //这里存放用户账号数据
    public static final String NUMBER_FILE = "number";
    public static final String PASSWD_FILE = "passwd";
    //最新通知信息
    public static final String NEWS_INFOR = "news_infor";
    //请求转发信息
    public static final String REQUEST_FILE = "request_message";
    //自动登入时存放用户帐号信息
    public static final String USER_PWD = "user_pwd";
    //存放一些系统信息
    public static final String SYSVERSION = "sysversion";//最后更新提示时间
    public static final String SYSTEM_INFO = "system_info";
    public static final String VERSION_FLAG = "version_flag";
    /**
     * getSysVersion returns "1" as the default for keys ending in this text.
     */
    public static final String VERSION_NO = "version_no";
    public static final String VERSION_DESC = "version_desc";
    //系统拨号的固话信息
    public static final String TELL = "tell";

    //当前位置信息
    public static final String LOCITION_INFOR = "Locition_Infor";
    /**
     * Keys read by getLocitionInfor: ADD_FILE defaults to an empty string, and any other key
     * defaults to "0.0".
     */
    public static final String LONG_FILE="long";
    public static final String LAT_FILE="lat";
    public static final String ADD_FILE="address";
    /**
     * 保存token 到本地
     *
     * @param token
     * @param tokenName
     * @param context
     */
    public static void saveToken(String token, String tokenName, Context context) {
        // Writes into FILENAME; getSharePrefence returns null, not an empty string, when the key
        // is missing.
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(tokenName, token);
        edit.commit();
    }

    /**
     * 向信息记录文件保存信息
     */
    public static void saveShareFileString(String fileName, String tokenName, String token, Context context) {
        // Same as saveToken, but writes into the file the caller names.
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(tokenName, token);
        edit.commit();
    }

    /**
     * 向缓存文件保存信息
     */
    public static void saveShareFileBoolean(String fileName, String tokenName, boolean token, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(tokenName, token);
        edit.commit();
    }

    /**
     * 从缓存文件获取信息
     */
    public static String getShareFileString(String fileName, String tokenName, Context context) {
        // Returns an empty string when the key is absent, unlike getSharePrefence, which returns
        // null.
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String token = preferences.getString(tokenName, "");
        return token;
    }

    /**
     * 从文件获取信息
     */
    public static boolean getShareFileBoolean(String fileName, String tokenName, Context context) {
        // Returns false when the key is absent.
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        boolean token = preferences.getBoolean(tokenName, false);
        return token;
    }

    /**
     * 从sharefence 获取token
     *
     * @param tokenName
     * @param context
     * @return
     */
    public static String getSharePrefence(String tokenName, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        String token = preferences.getString(tokenName, null);
        return token;
    }

    //存储未阅读信息的通知数
    public static void saveNotifactionNum(int token, String tokenName, Context context) {
        // Stored as an int in FILENAME; getNotifactionNum returns 0 when nothing has been saved.
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(tokenName, token);
        edit.commit();
    }

    public static int getNotifactionNum(String tokenName, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        int token = preferences.getInt(tokenName, 0);
        return token;
    }

    //保存是否在聊天界面
    public static void setIsChat(boolean isChat, String tokenName, Context context) {
        // Flag kept in FILENAME under the caller's key; getIsChat returns false when it is unset.
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(tokenName, isChat);
        edit.commit();
    }

    //获取是否在聊天界面
    public static boolean getIsChat(String isChat, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        boolean token = preferences.getBoolean(isChat, false);
        return token;
    }

    //保存通知开关信息
    public static void setIsNotitfaction(boolean isChat, String chatId, Context context) {
        // The key is chatId followed by "noti", so chat "42" uses "42noti". isSetNotifaciton
        // defaults to true, so a chat counts as switched on until false is stored.
        SharedPreferences preferences = context.getSharedPreferences(NOTIFACTION_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(chatId + "noti", isChat);
        edit.commit();
    }

    //获取通知设置选项
    public static boolean isSetNotifaciton(String chatId, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NOTIFACTION_FILE, Context.MODE_PRIVATE);
        boolean set = preferences.getBoolean(chatId + "noti", true);
        return set;
    }


    //保存第一次登入账户信息
    public static void setFistLogin(boolean isFist, String chatId, Context context) {
        // The key is FISR_LOGIN followed by the id, so id "42" uses "first_login42". isFirstLogin
        // returns false for any id never set.
        SharedPreferences preferences = context.getSharedPreferences(FIRST_LOGIN_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(FISR_LOGIN + chatId, isFist);
        edit.commit();
    }

    //获取登入信息（第一次还是第多次登入）
    public static boolean isFirstLogin(String chatId, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FIRST_LOGIN_FILE, Context.MODE_PRIVATE);
        boolean set = preferences.getBoolean(FISR_LOGIN + chatId, false);
        return set;
    }

    //点击一次后不能再次点击
    public static boolean clickOne(String onClick, Context context) {
        // Reads a per-key flag from REQUEST_FILE; it stays false until setClickOne stores true for
        // the same key.
        SharedPreferences preferences = context.getSharedPreferences(REQUEST_FILE, Context.MODE_PRIVATE);
        boolean click = preferences.getBoolean(onClick, false);
        return click;
    }

    public static void setClickOne(boolean oneClick, String onClick, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(REQUEST_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(onClick, oneClick);
        edit.commit();
    }

    /**
     * Removes every key in the named file, not a single value.
     */
    public static void clearShareFile(Context context, String fileName) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * 保存用户当前位置
     *
     * @param fileName
     * @param key
     * @param message
     */

    public static void saveLocitionInfor(Context context, String fileName, String key, String message) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, message);
        edit.commit();
    }


    /**
     * Picks the default from the key: ADD_FILE yields an empty string and any other key yields
     * "0.0", so a missing LAT_FILE value reads as "0.0".
     */
    public static String getLocitionInfor(Context context, String fileName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return key.equals(ADD_FILE)?preferences.getString(key,""):preferences.getString(key, "0.0");
    }
    /**
     * 保存升级信息
     * @param context
     */
    public static void saveSysVersion(Context context, String fileName, String key,String message) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key,message);
        edit.commit();
    }

    /**
     * endsWith means any key ending in "version_no" defaults to "1"; every other key defaults to
     * an empty string.
     */
    public static String getSysVersion(Context context, String fileName,String key) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return key.endsWith(VERSION_NO)?preferences.getString(key,"1"):preferences.getString(key, "");
    }

    public static void saveNumPasswd(Context context, String fileName,String key,String message) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, message);
        edit.commit();
    }

    /**
     * Plain string read that returns an empty string when the key is missing.
     */
    public static String getNumPasswd(Context context,String fileName,String key) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getString(key,"");
    }
    //设置是否自动登录
    public static void setAutoLogin(Context context,String key,boolean token){
        // The auto-login flag lives in FILENAME, and getAutoLogin returns false when it is unset.
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, token);
        edit.commit();
    }
    public static boolean getAutoLogin( Context context,String key){
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }
    //获取是否第一次进入app的信息
    public static boolean getFristStart(Context context,String key){
        // Reads and updates in one call: it returns true the first time for a key and stores false
        // at once, so every later call returns false. A second read in the same check therefore
        // gets false.
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        boolean isFristStart = preferences.getBoolean(key, true);
        if(isFristStart){
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(key, false);
            edit.commit();
        }

        return isFristStart;
    }
    //获取是否第一次访问网络
    public static boolean getFristOpenWithInternet(Context context,String key){
        // Unlike getFristStart, this only reads, and it stays true until setFristOpenWithInternet
        // stores false for the key.
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        boolean isFristOpen = preferences.getBoolean(key, true);
        return isFristOpen;
    }
    //设置是否第一次访问网络后
    public static void setFristOpenWithInternet(Context context,String key){
        // Always stores false; clearing FILENAME with clearShareFile brings back the true default.
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, false);
        edit.commit();
    }

    /**
     * Plain string store, read back by getTell with an empty-string default.
     */
    public static void saveTell(Context context, String fileName,String key,String message) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key,message);
        edit.commit();
    }
    public static String getTell(Context context, String fileName,String key) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getString(key,"");
    }

    /**
     * Stores the current time in milliseconds under SYSVERSION in FILENAME; getUpdateHintTime
     * returns 0 when nothing has been saved.
     */
    public static void saveUpdateHintTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong( SYSVERSION, System.currentTimeMillis());
        edit.commit();
    }
    public static long getUpdateHintTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return preferences.getLong( SYSVERSION,0);
    }

}
