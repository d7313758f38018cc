/*
 * Static helpers that find out whether another app is installed and launch it, plus process,
 * foreground and MAC-address queries. JumpToApplication drives the launch path. It checks
 * installation with isAvilible, then tries jumpPackage, which builds an explicit launcher intent
 * through getAppOpenIntentByPackageName and starts it from the context that getPackageContext
 * returns. When jumpPackage returns false it falls back to startPackage, which uses the package
 * manager's launch intent. getMacAddress relies on callCmd to run a shell command and return the
 * first output line that contains a key. No state is kept between calls.
 */
package com.cyterel.smarthome.app.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class ApplicationUtils {

  /**
   * 判断是否安装目标应用
   * @param context
   * @param packageName
   * 目标应用包名
   * @return 是否安装目标应用
   */
  public static boolean isAvilible(Context context, String packageName) {
    final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
    // 从pinfo中将包名字逐一取出比较
    for (int i = 0; i < pinfo.size(); i++) {
      // The comparison ignores case, so a differently cased name still counts as installed. The
      // scan stops at the first match and returns false for an empty list.
      if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
        return true;
    }
    return false;

  }

  public static void JumpToApplication(Context context, String packageName,Bundle data) {
    android.util.Log.i("avilible", "isAvilible == " + isAvilible(context, packageName));
      // Nothing happens when the package is not installed. The installed check runs twice, once
      // for the log line above and once here.
      if (isAvilible(context, packageName) == true) {
        if (!jumpPackage(context, packageName, data))
        {
          // Reached only when jumpPackage returns false, for instance when no launcher activity
          // matched or starting it threw.
          startPackage(context, packageName, data);
        }
      }
  }
  /**
   * 通过包名获取启动该程序的Intent
   * @param context
   * @param className 目标应用包名
   * @return 找不到启动Activity时返回null
   */
  public static Intent getAppOpenIntentByPackageName(Context context, String className){
      String mainAct = null;
      final PackageManager pkgMgr = context.getPackageManager();
      Intent intent = new Intent(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);

      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // setFlags replaces the flag added just before it, so the returned intent carries NEW_TASK
      // together with RESET_TASK_IF_NEEDED.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
              Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

      List<ResolveInfo> apps = pkgMgr.queryIntentActivities(intent, 1);
      for(int i = 0; i < apps.size(); i++){
          ResolveInfo ri = apps.get(i);
          // Unlike isAvilible this match is case-sensitive, and the first launcher activity of the
          // package wins if it has several.
          if(ri.activityInfo.packageName.equals(className)){
              mainAct = ri.activityInfo.name;
              break;
          }
      }

      if(TextUtils.isEmpty(mainAct)){
          return null;
      }

      // Setting the component makes the intent explicit, so only that activity is started.
      intent.setComponent(new ComponentName(className, mainAct));

      return intent;
  }


  /**
   * 安全获取packagecontext 的方法.
   *
   * @param context
   * @param mAppPackageName
   * @return 获取失败时返回null
   */
  public static Context getPackageContext(Context context, String mAppPackageName) {
      Context pkgContext = null;
      // The caller's own package gets the caller's context back unchanged. Any other package gets
      // a context created for it, or null when the package is not found.
      if (context.getPackageName().equals(mAppPackageName)) {
          pkgContext = context;
      } else {
          try {
              pkgContext = context.createPackageContext(mAppPackageName,
                      Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
          } catch (PackageManager.NameNotFoundException e) {
              e.printStackTrace();
          }
      }
      return pkgContext;
  }

  /**
   * 跳转到其他程序.
   * @param context
   * @param packageName
   * @param data 以"data"为键放入Intent的附加数据
   */
  public static boolean jumpPackage(Context context, String packageName, Bundle data) {
    Log.i("tom's log", "jumpPackage");
      boolean isJumpSuccess = true;
      Intent intent = null;
      Context pkgContext = null;
      try {
          pkgContext = getPackageContext(context, packageName);
          // When the package has no launcher activity, intent is null. With non-null data the
          // putExtra below then throws and the catch reports false; otherwise the null check below
          // does.
          intent = getAppOpenIntentByPackageName(context,packageName);

          if (null != data) {
            intent.putExtra("data",data);
          }

          if (pkgContext != null && intent != null) {
              // The intent already carries FLAG_ACTIVITY_NEW_TASK, which is needed to start an
              // activity from a context that is not an Activity.
              pkgContext.startActivity(intent);
          } else {
              isJumpSuccess = false;
          }
      } catch (Exception e) {
          isJumpSuccess = false;
          e.printStackTrace();
      }

      return isJumpSuccess;
  }
  /**
   * 启动其他APK
   */
  public static void startPackage(Context context, String pkgName, Bundle data){
    Log.i("tom's log", "startPackage");
      PackageManager packageManager = context.getPackageManager();
      // Returns null when the package has no launch activity, which leads to the toast below
      // instead of a start.
      Intent intent = packageManager.getLaunchIntentForPackage(pkgName);

    if (null != data && intent != null) {
      intent.putExtra("data",data);
    }

      if(intent!=null){
          context.startActivity(intent);
      }else{
          Toast.makeText(context,"哟，赶紧下载安装这个APP吧",Toast.LENGTH_LONG).show();
      }
  }

  /**
   * 检查应用进程是否正在运行
   * @param context
   * @param packageName
   * @return
   */
  public static boolean isRunning(Context context, String packageName) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> appList = manager
            .getRunningAppProcesses();
    boolean isRunning = false;

    for (ActivityManager.RunningAppProcessInfo info : appList) {
      // Matches only a process whose name equals the package name exactly, so a process with a
      // suffixed name is not counted.
      if (info.processName.equals(packageName)){
        isRunning = true;
        break;
      }
    }
    return isRunning;
  }

  public static String getMacAddress() {
    //获取实际mac的方法

    String strMacAddrKey = "HWaddr";
    final String strCmd = "busybox ifconfig";

    String strMacAddr = callCmd(strCmd,strMacAddrKey);
    // callCmd yields null when no output line contains the key, and an empty string when the
    // command fails. The empty string skips the block below and comes back as it is.
    if (null == strMacAddr) {
      return null;
    }

    if(strMacAddr.length() > 0 && strMacAddr.contains(strMacAddrKey))
    {
      // Skips the six characters of the key and drops the last character of the line. For a line
      // ending in "HWaddr A:B " this gives " A:B", which the loop below turns into "AB" and the
      // return turns into "ab".
      String strMac = strMacAddr.substring(strMacAddr.indexOf(strMacAddrKey)+6,strMacAddr.length()-1);
      Log.i("test","Mac:" + strMac + " Mac.length: " + strMac.length());
      // When the extracted part is one character or shorter, the whole matched line is returned
      // lowercased instead.
      if(strMac.length()>1)
      {
        StringBuilder result = new StringBuilder();
        String[] Prefix = strMac.replaceAll(" ","").split(":");
        for (int i = 0;i<Prefix.length;i++)
        {
          result.append(Prefix[i]);
        }
        strMacAddr = result.toString();
      }
      Log.i("test", strMacAddr + " result.length: " + strMacAddr.length());
    }
    return strMacAddr.toLowerCase(); //小写

  }

  /**
   *
   * @param cmd call cmd
   * @param filter filter data need.
   * @return data string.
   */
  public static String callCmd(String cmd,String filter) {
    String result = "";
    String line = "";
    try {
      Process proc = Runtime.getRuntime().exec(cmd);
      InputStreamReader is = new InputStreamReader(proc.getInputStream());
      BufferedReader br = new BufferedReader(is);

      // Reads until the first line that contains the filter. If the stream ends first, line is
      // null and so is the result.
      while ((line = br.readLine ()) != null && line.contains(filter)== false) {
        Log.i("test","line: " + line);
      }

      result = line;
      Log.i("test","result: " + result);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 判断程序是前台还是后台的方法
   *
   * @param context
   * @return 位于后台时返回true
     */
  public static boolean isApplicationBroughtToBackground(final Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // Looks only at the topmost task. An empty list gives false, and a top activity from any other
    // package gives true.
    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
    if (!tasks.isEmpty()) {
      ComponentName topActivity = tasks.get(0).topActivity;
      if (!topActivity.getPackageName().equals(context.getPackageName())) {

        return true;
      }
    }

    return false;
  }
}
