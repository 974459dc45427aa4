/*
 * Channel keys, reflective class names and reflective method names used by RalnevanAlliance. The
 * channel name given to executeLogin, or read from the affcode in onCreate, is compared against
 * the lowercase key strings. initUtilityMap pairs each key with its *_UTILITYPATH class name,
 * which is loaded by Class.forName. On that class, getInstance and the METHOD_* names are then
 * looked up with fixed parameter types, so a channel class must match those names and signatures
 * exactly.
 */
package com.sydelix.alliance;

public class RalnevanAllianceConstants {
    /**
     * Written to the log by the RalnevanAlliance constructor.
     */
    public static final String ALLIANCE_VERSION ="v1.0";

    /**
     * Default value of mChannelName until executeLogin stores a channel; no channel key equals it,
     * so lifecycle, quit and logout calls do nothing while it is set.
     */
    public static final String NONNAKED ="non_naked";
    //360
    public static final String QIHOO ="qihu";
    /**
     * Must be a fully qualified binary class name: if the class is moved or renamed without
     * updating this value, Class.forName throws, and login reports onLoginComplete(false, null).
     */
    public static final String QIHOO_UTILITYPATH ="com.sydelix.qihoopay.QihooUtility";

    //九游
    public static final String NINE_ONE ="nine_one";
    public static final String NINEONE_UTILITYPATH ="com.sydelix.nineone.NineOneUtility";

    //豌豆荚
    public static final String WDJ ="wdj";
    public static final String WDJ_UTILITYPATH ="com.sydelix.wdj.WdjUtility";

    //Downjoy
    public static final String DOWNJOY ="downjoy";
    public static final String DOWNJOY_UTILITYPATH ="com.sydelix.downjoy.DownjoyUtility";

    //拇指玩
    public static final String MZW ="mzw";
    public static final String MZW_UTILITYPATH ="com.sydelix.mzw.MzwUtility";

    //七匣
    public static final String IFOX ="ifox";
    public static final String IFOX_UTILITYPATH ="com.sydelix.ifox.IfoxUtility";

    //Menhu
    public static final String MENHU ="menhu";
    public static final String MENHU_UTILITYPATH ="com.sydelix.menhu.MenhuUtility";

    //泡椒
    public static final String PAOJIAO ="paojiao";
    public static final String PAOJIAO_UTILITYPATH ="com.sydelix.paojiao.PaojiaoUtility";

    //联想
    public static final String LENOVO ="lenovo";
    public static final String LENOVO_UTILITYPATH ="com.sydelix.lenovo.LenovoUtility";

    //华为
    public static final String HUAWEI ="huawei";
    public static final String HUAWEI_UTILITYPATH ="com.sydelix.huawei.HuaweiUtility";

    //应用宝
    public static final String TENCENTMYAPP ="tencentmyapp";
    public static final String TENCENT_UTILITYPATH ="com.sydelix.tencent.TencentUtility";
    public static final String TENCENTMYAPP_AFFCODE ="856";

    //木蚂蚁
    public static final String MUMAYI ="mumayi";
    public static final String MUMAYI_UTILITYPATH ="com.sydelix.mumayi.MumayiUtility";

    //阿里手机游戏
    public static final String ALIGAME = "aligame";
    public static final String ALIGAME_UTILITYPATH ="com.sydelix.ali.AliUtility";

    //UC
    public static final String UC ="uc";
    public static final String UC_UTILITYPATH ="com.sydelix.uc.UcUtility";

    //OPPO
    public static final String OPPO ="oppo";
    /**
     * The OPPO key loads a class whose name does not contain the key, so look up this value rather
     * than guessing from the key.
     */
    public static final String OPPO_UTILITYPATH ="com.sydelix.nearme.NearMeUtility";
    
  //AppChina
    public static final String APPCHINA ="appchina";
    public static final String APPCHINA_UTILITYPATH ="com.sydelix.appchina.AppChinaUtility";
    
    //Sogou
    public static final String SOGOU = "sogou";
    public static final String SOGOU_UTILITYPATH = "com.sydelix.sogou.SogouUtility";
    
    //Fgwan
    public static final String FGWAN = "fgwan";
    public static final String FGWAN_UTILITYPATH = "com.sydelix.fgwan.FgwanUtility";
    
  //Xiaomi
    public static final String XIAOMI = "xiaomi";
    public static final String XIAOMI_UTILITYPATH = "com.sydelix.xiaomi.XiaomiUtility";
    
  //Anzhi
    public static final String ANZHI = "anzhi";
    public static final String ANZHI_UTILITYPATH = "com.sydelix.anzhi.AnzhiUtility";
    
  //Sina
    public static final String SINA = "sina";
    public static final String SINA_UTILITYPATH = "com.sydelix.sina.SinaUtility";

  //Duoku
    public static final String DUOKU = "duoku";
    public static final String DUOKU_UTILITYPATH = "com.sydelix.duoku.DuokuUtility";

  //Sanqiwan
    public static final String SANQIWAN = "sanqiwan";
    public static final String SANQIWAN_UTILITYPATH = "com.sydelix.sanqiwan.SanqiwanUtility";
    
    //PPS
    public static final String PPS = "pps";
    public static final String PPS_UTILITYPATH = "com.sydelix.pps.PpsUtility";

    //Ewanport
    public static final String EWANPORT = "ewanport";
    public static final String EWANPORT_UTILITYPATH = "com.sydelix.ewanport.EwanPortUtility";
    
    //baiduduoku91
    public static final String BAIDU = "baiduduoku91";
    public final static String BAIDU_UTILITYPATH = "com.sydelix.baidu.BaiduUtility";
    public final static String BAIDU_AFFCODE = "a100580";

    //MoMo
    public static final String MOMO = "momo";
    public static final String MOMO_UTILITYPATH = "com.sydelix.momo.MomoUtility";

    //Utility Method
    public static final String METHOD_ONCREATE ="onCreate";
    public static final String METHOD_ONRESUME ="onResume";
    public static final String METHOD_ONPAUSE ="onPause";
    public static final String METHOD_ONSTOP = "onStop";
    public static final String METHOD_ONDESTROY ="onDestroy";
    /**
     * Looked up with an Activity parameter, and only for the qihu and uc channels.
     */
    public static final String METHOD_QUIT ="quit";
    /**
     * Looked up with the parameters (Activity, RalnevanAllianceLogoutCompleteListener).
     */
    public static final String METHOD_LOGOUT ="logout";
    /**
     * Must be a public static method with no arguments; it is invoked with the Class object as
     * receiver, which Method.invoke ignores for static methods.
     */
    public static final String METHOD_GETINSTANCE ="getInstance";
    /**
     * Looked up with the parameters (Activity, String redirectUrl,
     * RalnevanAllianceLoginCompleteListener).
     */
    public static final String METHOD_INITIAL ="initial";
}
