/*
 * Builds text command frames for devices from their stored or requested states and sends them
 * through SocketOperations.setDevSta, and turns stored states back into icons, value labels and
 * control screens. States are strings of hex digit pairs whose layout depends on the type returned
 * by DeviceTypeEnum.getDeviceTypeEnum, so nearly every method branches on that type. The command
 * methods derive a state, wrap it with getModel or a type-specific builder such as getHWKTModel,
 * getHWModel or getLockModel, and send it. setByStatus also records chosen states in the
 * last-state list and LastSta.txt, which openOrClose and getOpenOrCloseModel read back. The icon
 * methods look a drawable up by name and otherwise load a remote image with a bundled placeholder,
 * and the alert helpers compare and persist per-MAC timestamps in AlertTimeList.txt.
 */
package com.cyterel.smarthome.device.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.FileUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.device.activity.CustomRemoteControlActivity;
import com.cyterel.smarthome.device.activity.FloorHeatingActivity;
import com.cyterel.smarthome.device.activity.FreshAirActivity;
import com.cyterel.smarthome.device.activity.HWKTControlActivity;
import com.cyterel.smarthome.device.activity.RemoteControlActivity;
import com.cyterel.smarthome.device.activity.WKQControlActivity;
import com.cyterel.smarthome.device.activity.XFActivity;
import com.cyterel.smarthome.device.entity.AlertTime;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.EditDevice;
import com.cyterel.smarthome.device.entity.LastSta;
import com.cyterel.smarthome.device.layout.BlindsView;
import com.cyterel.smarthome.device.layout.CZBYView;
import com.cyterel.smarthome.device.layout.CurtainView2;
import com.cyterel.smarthome.device.layout.DKCLView;
import com.cyterel.smarthome.device.layout.JLCLView;
import com.cyterel.smarthome.device.layout.KTCLView;
import com.cyterel.smarthome.device.layout.LightView;
import com.cyterel.smarthome.device.layout.RGBLightView;
import com.cyterel.smarthome.device.layout.SKCLView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static and the class has no fields; anything kept between calls lives in the
 * lists returned by MyApplication.getInstance() and in the files written through FileUtils.
 */
public class DeviceControlUtils {

    /**
     * Sends a command derived from the device's icon state (getIcon_sta): the state is normalized
     * or replaced according to the device type and then sent with getModel, except that the HW_
     * remote, HW_KT, HW_ZYKT and lock types hand off to their own frame builders and return. Types
     * containing CJQ_, and LDKG and ZNKK, return before anything else happens, so no waiting count
     * is added for them.
     */
    public static void openOrClose(Device device) {
        if(device.getType().contains("CJQ_")||device.getType().equals("LDKG")||device.getType().equals("ZNKK")){
            return;
        }
        //查看设置的最后状态
        List<LastSta> staList=MyApplication.getInstance().getLastStaList();

        // The waiting count is raised before the type switch, so it is raised for every type that
        // gets past the first check, including ZT_MC, ZT_RTGY and USER_FAU1, which return without
        // sending. setDeviceIcon reads getIcon_sta instead of getSta while this count is above
        // zero.
        device.addWaittingCount();
        String dev_mac = device.getDev_mac();
        String dev_port = device.getDev_port();
        String sta = device.getIcon_sta();
        Log.i("StaLog","sta == "+sta);
        switch (DeviceTypeEnum.getDeviceTypeEnum(device.getType())){
            // RGB states are eight hex digits. A null or wrong-length state becomes ffffffff, and
            // one whose last two digits are 00 is sent with them kept at 00. Otherwise the stored
            // last state for this MAC and port is used, and ffffffff is sent when there is no such
            // entry or the stored value is not eight digits long.
            case RGB:
                if(sta==null||sta.length()!=8){
                    sta = "ffffffff";
                }else {
                    if(sta.substring(6,8).equals("00")){
                        sta = sta.substring(0,6)+"00";
                    }else {
                        sta = "ffffffff";
                        // The loop does not stop at a match, so if the list holds several entries
                        // for the same MAC and port, the last one wins.
                        for (int i=0;i<staList.size();i++){
                            if(staList.get(i).getDev_mac().equals(dev_mac)&&staList.get(i).getDev_port().equals(dev_port)){
                                sta = staList.get(i).getLast_sta();
                                if(sta.length()!=8){
                                    sta = "ffffffff";
                                }
                            }
                        }
                    }
                }

                break;
            // For KTG, a null or one-digit state becomes 000000ff and 00000000 is sent unchanged.
            // Any other state is replaced by the stored last state for this MAC and port, cut to
            // its last two digits; with no stored entry the current state stays as it is. As with
            // RGB, the last matching entry wins.
            case KTG:
                if (sta!=null&&sta.length()>=2){
                    if (!sta.equals("00000000")){
                        for (int i=0;i<staList.size();i++){
                            if(staList.get(i).getDev_mac().equals(dev_mac)&&staList.get(i).getDev_port().equals(dev_port)){
                                sta = staList.get(i).getLast_sta();
                                if(sta!=null&&sta.length()>2){
                                    sta = sta.substring(sta.length()-2);
                                }
                            }
                        }
                        // A two-digit value is left-padded with six zeros, so a stored 80 is sent
                        // as 00000080; values of any other length pass through unchanged.
                        if(sta.length()==2){
                            sta = "000000"+sta;
                        }
                    }
                }else {
                    sta = "000000ff";
                }

                break;
            // HW_KT and HW_ZYKT states are fourteen hex digits; anything else is replaced by the
            // default 1a010200000101 before the edits below, all of which index into those
            // fourteen digits.
            case HW_KT:
            case HW_ZYKT:
                if(sta==null||sta.equals("")||sta.length()!=14){
                    sta = "1a010200000101";
                }

                // Digits 8-10 (substring(8,10)) are parsed as a decimal number and rewritten as 00
                // when it is zero and as 01 otherwise, so 00 stays 00 and 05 becomes 01. Non-digit
                // characters there throw a NumberFormatException that this method does not catch.
                if(Integer.valueOf(sta.substring(8,10))==0){
                    sta = sta.substring(0,8)+"00"+sta.substring(10,14);
                }else {
                    sta = sta.substring(0,8)+"01"+sta.substring(10,14);
                }
                // Digits 10-12 are always set to 01, whatever the incoming state held there.
                sta = sta.substring(0,10)+"01"+sta.substring(12,14);

                // When digits 4-6 are 00, digits 6-8 are forced to 01; when digits 4-6 are
                // anything else, a 00 at digits 6-8 is kept. Traced on the default 1a010200000101:
                // digits 4-6 are 02 and digits 6-8 are 00, so the state reaches controlHWKT
                // unchanged, and getHWKTModel applies its own version of this rule once more.
                if(sta.substring(4,6).equals("00")&&!sta.substring(6,8).equals("01")){
                    sta = sta.substring(0,6)+"01"+sta.substring(8,14);
                }else if(!sta.substring(4,6).equals("00")&&sta.substring(6,8).equals("00")){
                    sta = sta.substring(0,6)+"00"+sta.substring(8,14);
                }
                // controlHWKT builds a dedicated frame and returns, so these types never reach the
                // getModel send at the end.
                controlHWKT(device,sta);
                return;
            // KG and CZ: 00 stays 00, and any other value, such as 01 or ff, is sent as 01.
            case KG:
            case CZ:
                if(sta.equals("00")){
                    sta = "00";
                }else {
                    sta = "01";
                }

                break;
            // CL keeps 00 and 01 and maps every other value to 02, so the sent state is always one
            // of those three codes.
            case CL:
                if(sta.equals("00")){
                    sta = "00";
                }else if(sta.equals("01")){
                    sta = "01";
                }else {
                    sta = "02";
                }

                break;
            // BYCL states are two bytes; the first becomes 00 if it was 00 and 64 otherwise, and
            // the second is kept, so 3210 is sent as 6410. A null state, or one shorter than four
            // digits, makes substring throw and the catch sends 6464.
            case BYCL:
                try{
                    if(sta.substring(0,2).equals("00")){
                        sta = "00"+sta.substring(2,4);
                    }else {
                        sta = "64"+sta.substring(2,4);
                    }
                }catch (Exception e){
                    sta = "6464";
                }

                break;
            // KTCL: 00 stays 00 and any other value becomes 64.
            case KTCL:
                if(sta.equals("00")){
                    sta = "00";
                }else {
                    sta = "64";
                }

                break;
            // WKQ sends a two-byte command: 0400 when digits 2-4 of the state are 00, otherwise
            // 04ff, and 04ff as well when the state is null or too short for digits 2-4.
            case WKQ:
                try{
                    if(sta.substring(2,4).equals("00")){
                        sta = "0400";
                    }else {
                        sta = "04ff";
                    }
                }catch (Exception e){
                    sta = "04ff";
                }
                break;
            // These remote types send 00ff when the state is exactly 01 and 01ff for anything
            // else, through controlHW rather than getModel. The three groups below repeat the same
            // mapping and the same hand-off.
            case HW_BJYY:
            case HW_DVD:
            case HW_JDH:
            case HW_DSJ:
                if(!sta.equals("01")){
                    sta =  "01ff";
                }else {
                    sta =  "00ff";
                }
                controlHW(sta,device);
                return;
            case HW_GH:
            case HW_TYY:
                if(!sta.equals("01")){
                    sta =  "01ff";
                }else {
                    sta =  "00ff";
                }
                controlHW(sta,device);
                return;
            case HW_ZDY:
                if(!sta.equals("01")){
                    sta =  "01ff";
                }else {
                    sta =  "00ff";
                }
                controlHW(sta,device);
                return;
            // Lock types ignore the state entirely; controlLock sends a frame whose only varying
            // parts are the MAC, the port and the current time.
            case LOCK:
            case LOCK_HOME:
            case LOCK_HOTEL:
                    controlLock(device);
                return;
            case HW_JHQ:
                if(!sta.equals("01")){
                    sta =  "01ff";
                }else {
                    sta =  "00ff";
                }
                controlHW(sta,device);
                return;
            // FAU and RFH replace the first four digits with 0100 when digits 2-4 are 00 and with
            // 0101 otherwise, keeping the rest, so 0000281e becomes 0100281e. If the state is
            // shorter than four digits the exception is only printed and the state is sent
            // unchanged.
            case FAU:
            case RFH:
                try{
                    if(sta.substring(2,4).equals("00")){
                        sta = "0100"+sta.substring(4);
                    }else {
                        sta = "0101"+sta.substring(4);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // ZT_MC, ZT_RTGY and USER_FAU1 send nothing from here; the waiting count has already
            // been raised for them.
            case ZT_MC:
            case ZT_RTGY:
                return;
            case USER_FAU1:
                return;
            // Any other type is treated as a two-state switch: 00 stays 00 and anything else is
            // sent as 01.
            default:
                if(sta.equals("00")){
                    sta = "00";
                }else {
                    sta = "01";
                }

                break;
        }
        // Only the branches ending in break reach this send, which wraps the computed state with
        // this device's MAC and port.
        SocketOperations.setDevSta(getModel(dev_mac,dev_port,sta));
    }

    /**
     * Fills the frame template with the MAC as given, the port as two hex digits, the state's
     * length in bytes as two hex digits, and the state itself. Returns null for a null or empty
     * state. Example: port 3 and state ffffffff put 03 in the port field and 04 in the length
     * field.
     */
    public static String getModel(String mac, String port, String sta) {
        if(TextUtils.isEmpty(sta)){
            return null;
        }
        String model = "011af10102[dev_mac]0320[dev_port]0400[len][dev_sta]";
        model = model.replace("[lsh]","01");
        model = model.replace("[dev_mac]",mac);
        // The port arrives as a decimal string; it is converted to hex and padded to two digits,
        // keeping only the last two, so 12 becomes 0c and 300 (hex 12c) becomes 2c. A non-numeric
        // port throws NumberFormatException.
        port = "00"+Integer.toHexString(Integer.valueOf(port));
        model = model.replace("[dev_port]",port.substring(port.length()-2));
        // The length counts hex digit pairs, so an eight-digit state gives 04 and a two-digit
        // state 01; an odd digit count rounds down.
        String len = "00"+Integer.toHexString(sta.length()/2);
        model = model.replace("[len]",len.substring(len.length()-2));
        model = model.replace("[dev_sta]",sta);
        Log.i("xyz's log", "model == " + model);
        return model;
    }

    /**
     * Sends a status-request frame for this device. It starts with the same prefix and MAC as
     * getModel's frames, but uses different fixed digits after the MAC and a fixed payload in
     * place of the length and state.
     */
    public static void getSta(Device device){
        // The decimal port is converted to two hex digits, as in getModel.
        SocketOperations.setDevSta("011af10102[dev_mac]0321[dev_port]04000100".replace("[dev_mac]",device.getDev_mac()).replace("[dev_port]",hexPort(device.getDev_port())));
    }

    /**
     * The same decimal-to-two-hex-digit conversion that getModel, getHWKTModel and getHWModel
     * write inline: 10 gives 0a, and values above 255 keep only their last two hex digits.
     */
    private static String hexPort(String port) {
        String hex = "00"+Integer.toHexString(Integer.valueOf(port));
        return hex.substring(hex.length()-2);
    }

    /**
     * Sends a frame shaped like the one from getSta but with different fixed digits after the MAC;
     * openSettingView calls it when the user confirms the dialog it shows for CJQ_NH.
     */
    public static void clear(Device device){
        SocketOperations.setDevSta("011af10102[dev_mac]0324[dev_port]04000100".replace("[dev_mac]",device.getDev_mac()).replace("[dev_port]",hexPort(device.getDev_port())));
    }

    /**
     * Joins the fixed prefix, the MAC and the state with no port or length field, so the caller's
     * state must already hold everything that follows the MAC. Nothing is checked, and a null MAC
     * or state makes String.replace throw NullPointerException.
     */
    public static String getRFModel(String mac, String sta) {
        String model = "011af10102[dev_mac][dev_sta]";
        model = model.replace("[dev_mac]",mac);
        model = model.replace("[dev_sta]",sta);
        return model;
    }

    /**
     * Sends a fixed on or off state chosen by isOpen instead of one derived from the device's
     * current state, and touches neither the waiting count nor the last-state list. The HW_ remote
     * types, HW_KT, HW_ZYKT, USER_FAU1, ZT_MC and ZT_RTGY leave sta null, so nothing is sent for
     * them. Lock types and RFH have no case and go through the default branch.
     */
    public static void openOrClose(EditDevice device, Context context, boolean isOpen) {
        if(device.getDev_type().contains("CJQ_")||device.getDev_type().equals("LDKG")||device.getDev_type().equals("ZNKK")){
            return;
        }

        String sta = null;
        String dev_mac = device.getDev_mac();
        String dev_port = device.getDev_port();
        device.getDev_type();
        switch (DeviceTypeEnum.getDeviceTypeEnum(device.getDev_type())){
            case RGB:
                if(isOpen){
                    sta = "ffffffff";
                }else {
                    sta = "00000000";
                }
                break;
            case KTG:
                if (isOpen){
                    sta = "000000ff";
                }else {
                    sta = "00000000";
                }
                break;
            case HW_KT:
            case HW_ZYKT:
                break;
            case KG:
            case CZ:
                if(isOpen){
                    sta = "01";
                }else {
                    sta = "00";
                }
                break;
            // CL uses 00 to open and 02 to close, which matches setDeviceIcon showing the _ON icon
            // for a CL state of 00.
            case CL:
                if(isOpen){
                    sta = "00";
                }else {
                    sta = "02";
                }

                break;
            // BYCL sends 6400 to open and 0000 to close, so the second byte is reset to 00 instead
            // of being kept as getOpenOrCloseModel keeps it.
            case BYCL:
                if(isOpen){
                    sta = "6400";
                }else {
                    sta = "0000";
                }

                break;
            case KTCL:
                if(isOpen){
                    sta = "64";
                }else {
                    sta = "00";
                }
                break;
            case WKQ:
                if(isOpen){
                    sta = "04ff";
                }else {
                    sta = "0400";
                }
                break;
            case HW_BJYY:
            case HW_DVD:
            case HW_JDH:
            case HW_DSJ:
            case HW_GH:
            case HW_TYY:
            case HW_ZDY:
            case HW_JHQ:
                break;
            case FAU:
                try{
                    if(isOpen){
                        sta = "0101"+sta.substring(4);
                    }else {
                        sta = "0100"+sta.substring(4);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case USER_FAU1:
                break;
            case ZT_MC:
                break;
            case ZT_RTGY:
                break;
            default:
                if(isOpen){
                    sta = "01";
                }else {
                    sta = "00";
                }

                break;
        }
        // sta is still null for every type the switch leaves unmapped, so this check is what makes
        // those types send nothing.
        if(TextUtils.isEmpty(sta)){
            return;
        }
        SocketOperations.setDevSta(getModel(dev_mac,dev_port,sta));
    }

    /**
     * Returns the frame that would switch one device on or off, or null when nothing should be
     * sent: for the HW_ remote types, HW_KT, HW_ZYKT, USER_FAU1, ZT_MC, ZT_RTGY, every type
     * without a case (the lock types among them), and whenever the new state equals getSta.
     * allOpenOrClose joins the results into one batch. The waiting count is raised even when the
     * result is null.
     */
    public static String getOpenOrCloseModel(Device device,boolean isOpen){
        //查看设置的最后状态
        List<LastSta> staList=MyApplication.getInstance().getLastStaList();

        device.addWaittingCount();
        String sta = null;
        String dev_mac = device.getDev_mac();
        String dev_port = device.getDev_port();
        switch (DeviceTypeEnum.getDeviceTypeEnum(device.getType())){
            // A two-digit RGB state is widened to ffffff plus that byte, so 80 becomes ffffff80;
            // other states are used as they are.
            case RGB:
                if(device.getSta().length()==2){
                    sta = "ffffff"+device.getSta();
                }else {
                    sta = device.getSta();
                }
                    if(isOpen){
                        if (sta == null || sta.length() == 0) {
                            return getModel(dev_mac, dev_port, "00000000");
                        }
                        // When opening, the first stored entry for this MAC and port is returned
                        // at once, widened with ffffff when it has two digits. These early returns
                        // skip the equality check at the end, so the frame is returned even if it
                        // matches the current state.
                        for (int i = 0; i < staList.size(); i++) {
                            if (staList.get(i).getDev_mac().equals(dev_mac) && staList.get(i).getDev_port().equals(dev_port)) {
                                sta = staList.get(i).getLast_sta();
                                if (sta.length() == 2) {
                                    return getModel(dev_mac, dev_port, "ffffff" + sta);
                                }
                                return getModel(dev_mac, dev_port, sta);
                            }
                        }
                        // With no stored entry, the last byte is set to ff and the first six
                        // digits are kept, so 12345600 becomes 123456ff. This and the close branch
                        // below need a state of at least six digits.
                        sta = sta.substring(0,6)+"ff";

                    }else {
                        // When closing, an empty state returns a frame with ffffff00 at once;
                        // otherwise the first six digits are kept and the last byte becomes 00.
                        if(sta==null||sta.length()==0){
                            return getModel(dev_mac,dev_port,"ffffff00");
                        }else {
                            sta = sta.substring(0,6)+"00";
                        }

                    }

                break;
            case KTG:
                if (isOpen){
                    sta = "000000ff";
                }else {
                    sta = "00000000";
                }
                break;
            // HW_KT and HW_ZYKT return null at once, so allOpenOrClose leaves them out of the
            // batch.
            case HW_KT:
            case HW_ZYKT:
                return null;
            case KG:
            case CZ:
                if(isOpen){
                    sta = "01";
                }else {
                    sta = "00";
                }
                break;
            case CL:
                if(isOpen){
                    sta = "00";
                }else {
                    sta = "02";
                }

                break;
            // The second byte of the current state is kept and the first becomes 64 to open or 00
            // to close. If the current state is null or shorter than four digits, 64 is used for
            // the second byte, giving 6464 or 0064.
            case BYCL:
                try{
                    if(isOpen){
                        sta = "64"+device.getSta().substring(2,4);
                    }else {
                        sta = "00"+device.getSta().substring(2,4);
                    }
                }catch (Exception e){
                    if(isOpen){
                        sta = "6464";
                    }else {
                        sta = "0064";
                    }
                }

                break;
            case KTCL:
                if(isOpen){
                    sta = "64";
                }else {
                    sta = "00";
                }
                break;
            case WKQ:
                if(isOpen){
                    sta = "04ff";
                }else {
                    sta = "0400";
                }
                break;
            case HW_BJYY:
            case HW_DVD:
            case HW_JDH:
            case HW_DSJ:
            case HW_GH:
            case HW_TYY:
            case HW_ZDY:
            case HW_JHQ:
                return null;
            // sta is set inside the try so that, if substring throws on a state shorter than four
            // digits, sta keeps the current state and the equality check below returns null; a
            // null state stays null and returns null as well.
            case FAU:
            case RFH:
                sta = null;
                try{
                    sta = device.getSta();
                    if(isOpen){
                        sta = "0101"+sta.substring(4);
                    }else {
                        sta = "0100"+sta.substring(4);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case USER_FAU1:
                return null;
            case ZT_MC:
                return null;
            case ZT_RTGY:
                return null;
            // Types without a case, the lock types among them, leave sta null and so produce no
            // frame.
            default:
                sta = null;
                break;
        }

        // No frame is built when the new state equals the stored one, so a batch only carries
        // devices whose state would change. Example: a KG device whose state is already 01 returns
        // null when isOpen is true, and a frame with 00 when it is false.
        if(sta==null||sta.equals(device.getSta())){
            return null;
        }else {
            return getModel(dev_mac,dev_port,sta);
        }
    }

    /**
     * Sends every device's on/off frame in a single setDevSta call, joined by commas, so the
     * socket layer receives one string for the whole list. Devices for which getOpenOrCloseModel
     * returns null add nothing, and when no device adds a frame nothing is sent.
     */
    public static void allOpenOrClose(List<Device> deviceList, boolean isOpen) {
        String model = "";
        for(int i=0;i<deviceList.size();i++){
            // Types containing CJQ_, and LDKG and ZNKK, are skipped before getOpenOrCloseModel is
            // called, so their waiting counts are not raised.
            if(deviceList.get(i).getType().contains("CJQ_")||deviceList.get(i).getType().equals("LDKG")||deviceList.get(i).getType().equals("ZNKK")){
                continue;
            }
            String deviceModel = getOpenOrCloseModel(deviceList.get(i), isOpen);
            if(deviceModel!=null){
                model = model+deviceModel+",";
            }
        }
        if(model.length()==0){
            return;
        }
        // Drops the trailing comma left by the loop: two frames A and B give A,B.
        model = model.substring(0,model.length()-1);
        SocketOperations.setDevSta(model);
    }

    /**
     * Renders one device row: the icon, plus either the colour image or the value label depending
     * on the type. The icon name is the device's pic with _ON or _OFF, lowercased, or pic alone
     * for some HW_ types; a bundled drawable of that name is used when one exists, otherwise a
     * remote image is loaded over a bundled fallback. device_icon must be an ImageView, and
     * device_color and device_value an ImageView and a TextView for the types that cast them.
     */
    public static void setDeviceIcon(Device device, View device_icon, View device_color, View device_value, Context context) {
        String name = "";
        String sta = null;
        Log.i("StaLog","device.getWaittingCount() == "+device.getWaittingCount());
        Log.i("StaLog",device.getSta()+" "+device.getIcon_sta());
        // While the waiting count is above zero the icon state is shown; once it is zero the state
        // from getSta is shown instead.
        if(device.getWaittingCount()==0){
            sta = device.getSta();
        }else {
            sta = device.getIcon_sta();
        }
        Log.i("StaLog","sta == "+sta);
        Log.i("IconLog","device.getType() "+device.getType());
        Log.i("IconLog","device.getPIC "+device.getPic());
        // The first switch only picks the drawable name, testing the same digits as openOrClose:
        // digits 6-8 for eight-digit RGB states, digits 8-10 for HW_KT, digits 2-4 for WKQ and
        // FAU.
        switch (DeviceTypeEnum.getDeviceTypeEnum(device.getType())){
            case RGB:
                // An empty or 00 state, or a longer state whose digits 6-8 are 00, is off; a null
                // state, or one too short for digits 6-8, reaches the catch and is shown off too.
                try{
                    if(sta.length()==0){
                        name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                    }else if(sta.length()==2){
                        if(sta.equals("00")){
                            name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                        }else {
                            name = (device.getPic()+"_ON").toLowerCase(Locale.ENGLISH);
                        }
                    }else {
                        if(sta.substring(6,8).equals("00")){
                            name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                        }else {
                            name = (device.getPic()+"_ON").toLowerCase(Locale.ENGLISH);
                        }
                    }
                }catch (Exception e){
                    name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                }

                break;
            case KTG:
                // KTG is off only for 00000000 or 00; any other value, such as 000000ff or 80, is
                // on. A null state here throws, since there is no catch.
                if(sta.equals("00000000")||sta.equals("00")){
                    name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (device.getPic()+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            case HW_KT:
            case HW_ZYKT:
                // HW_KT and HW_ZYKT show on only when the state has fourteen digits and digits
                // 8-10 are 01, the same digits openOrClose rewrites.
                if(sta==null||sta.length()!=14){
                    name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                }else {
                    if(sta.substring(8,10).equals("01")){
                        name = (device.getPic()+"_ON").toLowerCase(Locale.ENGLISH);
                    }else {
                        name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                    }
                }

                break;
            case KG:
            case CZ:
            case ZT_MC:
            case ZT_RTGY:
                if(sta.equals("00")){
                    name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (device.getPic()+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            // CL is inverted relative to the other types: 00 shows the _ON icon and any other
            // state _OFF.
            case CL:
                if(sta.equals("00")){
                    name = (device.getPic()+"_ON").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                }
                break;
            case BYCL:
                try{
                    if(sta.substring(0,2).equals("00")){
                        name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                    }else {
                        name = (device.getPic()+"_ON").toLowerCase(Locale.ENGLISH);
                    }
                }catch (Exception e){
                    name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                }
                break;
            case KTCL:
                if(sta.equals("00")){
                    name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (device.getPic()+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            case WKQ:
                Log.i("WKQTest","sta == "+sta);
                // WKQ needs a sixteen-digit state; any other length is shown off, and for sixteen
                // digits the value of digits 2-4 decides.
                if(sta.length()!=16){
                    name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                }else {
                    if(sta.substring(2,4).equals("00")){
                        name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                    }else {
                        name = (device.getPic()+"_ON").toLowerCase(Locale.ENGLISH);
                    }
                }
                break;
            case HW_BJYY:
            case HW_DVD:
            case HW_JDH:
            case HW_DSJ:
                name = (device.getPic()).toLowerCase(Locale.ENGLISH);
                break;
            case HW_GH:
            case HW_TYY:
                name = (device.getPic()).toLowerCase(Locale.ENGLISH);
                break;
            case HW_ZDY:
                name = (device.getPic()).toLowerCase(Locale.ENGLISH);
                break;
            case LOCK:
            case LOCK_HOME:
            case LOCK_HOTEL:
                // Lock icons are chosen by exact matches on the whole state; two of the matches
                // use fixed drawable names instead of pic, and any state that matches none shows
                // _OFF.
                if(sta.equals("850100")){
                    name = (device.getPic()+"_ON").toLowerCase(Locale.ENGLISH);
                } else if(sta.equals("0503050000")){
                    name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                }else if(sta.equals("0503060000")){
                    name = "lock_ms_lock";
                }else if(sta.equals("0503070000")){
                    name = "lock_ms_back_lock";
                }
                else {
                    name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                }
                break;
            case HW_JHQ:
                name = (device.getPic()).toLowerCase(Locale.ENGLISH);
                break;
            case FAU:
            case RFH:
                try{
                    if(sta.substring(2,4).equals("00")){
                        name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                    }else {
                        name = (device.getPic()+"_ON").toLowerCase(Locale.ENGLISH);
                    }
                }catch (Exception e){
                    name = (device.getPic()+"_OFF").toLowerCase(Locale.ENGLISH);
                }
                break;
            // USER_FAU1 always uses the fixed name fau_on, whatever its pic and state.
            case USER_FAU1:
                name = "fau_on";
                break;
            case CJQ_SD:
            case CJQ_WD:
                name = (device.getPic()+"_ON").toLowerCase();
                break;
            default:
                name = (device.getPic()+"_ON").toLowerCase(Locale.ENGLISH);
                break;
        }

        // getIdentifier returns 0 when no drawable with this name is bundled, which selects the
        // remote image path below.
        int res = MyApplication.getInstance().getResources().getIdentifier(name, "drawable", MyApplication.getInstance().getPackageName());
        if(res==0){
            // Bundled fallback shown while the remote icon loads or if it fails
            int def;
            // The fallback switch repeats the first switch's on/off tests but picks fixed bundled
            // drawables. HW_BJYY, HW_JHQ, FAU, RFH, USER_FAU1, ZT_MC and ZT_RTGY have no case here
            // and use the default's 00 test.
            switch (DeviceTypeEnum.getDeviceTypeEnum(device.getType())){
                case RGB:
                    if(sta.length()==0){
                        def = R.drawable.rgb_lig_off;
                    }else if(sta.length()==2){
                        if(sta.equals("00")){
                            def = R.drawable.rgb_lig_off;
                        }else {
                            def = R.drawable.rgb_lig_on;
                        }
                    }else {
                        if(sta.substring(6,8).equals("00")){
                            def = R.drawable.rgb_lig_off;
                        }else {
                            def = R.drawable.rgb_lig_on;
                        }
                    }

                    break;
                case KTG:
                    if(sta.equals("00000000")||sta.equals("00")){
                        def = R.drawable.ktg_lig_off;
                    }else {
                        def = R.drawable.ktg_lig_on;
                    }
                    break;
                case HW_KT:
                case HW_ZYKT:
                    if(sta==null||sta.length()!=14) {
                        def = R.drawable.hw_kt_han_off;
                    }else {
                        if(sta.substring(8,10).equals("01")){
                            def = R.drawable.hw_kt_han_on;
                        }else {
                            def = R.drawable.hw_kt_han_off;
                        }
                    }
                    break;
                case KG:
                    try{
                        if(sta.equals("00")){
                            def = R.drawable.kg_lig_off;
                        }else {
                            def = R.drawable.kg_lig_on;
                        }
                    }catch (Exception e){
                        def = R.drawable.kg_lig_off;
                    }
                    break;
                case CZ:
                    try{
                        if(sta.equals("00")){
                            def = R.drawable.cz_sk_off;
                        }else {
                            def = R.drawable.cz_sk_on;
                        }
                    }catch (Exception e){
                        def = R.drawable.cz_sk_off;
                    }
                    break;
                case CL:
                    try{
                        if(sta.equals("00")){
                            def = R.drawable.cl_hor_on;
                        }else {
                            def = R.drawable.cl_hor_off;
                        }
                    }catch (Exception e){
                        def = R.drawable.cl_hor_off;
                    }
                    break;
                case BYCL:
                    try{
                        if(sta.substring(0,2).equals("00")){
                            def = R.drawable.bycl_ver_off;
                        }else {
                            def = R.drawable.bycl_ver_on;
                        }
                    }catch (Exception e){
                        def = R.drawable.bycl_ver_off;
                    }

                    break;
                case KTCL:
                    try{
                        if(sta.equals("00")){
                            def = R.drawable.cl_hor_off;
                        }else {
                            def = R.drawable.cl_hor_on;
                        }
                    }catch (Exception e){
                        def = R.drawable.cl_hor_off;
                    }

                    break;
                case WKQ:
                    if(sta.length()!=16){
                        def = R.drawable.wkq_zf_off;
                    }else {
                        if(sta.substring(2,4).equals("00")){
                            def = R.drawable.wkq_zf_off;
                        }else {
                            def = R.drawable.wkq_zf_on;
                        }
                    }
                    break;
                case HW_DVD:
                    def = R.drawable.hw_dvd_cfx_on;
                    break;
                case HW_JDH:
                    def = R.drawable.hw_jdh_cfx_on;
                    break;
                case HW_DSJ:
                    def = R.drawable.hw_dsj_sta_on;
                    break;
                case HW_GH:
                    def = R.drawable.hw_gh_sta_on;
                    break;
                case HW_TYY:
                    def = R.drawable.hw_tyy_sta_on;
                    break;
                case HW_ZDY:
                    def = R.drawable.hw_yk_zdy_on;
                    break;
                case LOCK:
                case LOCK_HOME:
                case LOCK_HOTEL:
                    if(sta.equals("850100")){
                        def = R.drawable.lock_ms_on;
                    } else if(sta.equals("0503050000")){
                        def = R.drawable.lock_ms_off;
                    }else if(sta.equals("0503060000")){
                        def = R.drawable.lock_ms_lock;
                    }else if(sta.equals("0503070000")){
                        def = R.drawable.lock_ms_back_lock;
                    }
                    else {
                        def = R.drawable.lock_ms_off;
                    }
                    break;
                case CJQ_SD:
                    def = R.drawable.cjq_sd_on;
                    break;
                case CJQ_WD:
                    def = R.drawable.cjq_wd_on;
                    break;
                default:
                    if(sta.equals("00")){
                        def = R.drawable.kg_lig_off;
                    }else {
                        def = R.drawable.kg_lig_on;
                    }
                    break;
            }

            // The remote image is requested under the same lowercase name that the drawable lookup
            // missed; Glide shows the fallback while it loads and keeps it if the load fails.
            String url = "http://img.example/jsimg/android/phone/"+name+".png";
            Glide.with(context).load(url).placeholder(def).error(def).into((ImageView)device_icon);
        }else {
            ((ImageView)device_icon).setImageResource(res);
        }

        // The second switch fills the value label or the colour image next to the icon from the
        // same state. Types without a case hide both views, while the lock types leave them as
        // they were.
        switch (DeviceTypeEnum.getDeviceTypeEnum(device.getType())){
            case RGB:
                ((ImageView)device_color).setImageResource(R.drawable.color_light_set);
                device_value.setVisibility(View.GONE);
                device_color.setVisibility(View.VISIBLE);
                break;
            case KTG:
                // Level as a percentage of 255: a two-digit state is used directly and a longer
                // one reads digits 6-8. Example: 80 is 128, and 128 * 100 / 255 = 50.2, shown as
                // 50%; ff shows 100%. Zero is drawn in grey and any other value in the second
                // colour.
                int number = 0;
                try {
                    if(sta==null||sta.length()==0) {
                        number = 0;
                    }else if(sta.length()==2){
                        int num = Integer.parseInt(sta,16);
                        DecimalFormat decimalFormat=new DecimalFormat("0");
                        // DecimalFormat with the pattern 0 rounds to a whole number, half-even by
                        // default, before the text is parsed back to an int.
                        number = Integer.valueOf(decimalFormat.format(num*100/255.0));
                    }else {
                        int num = Integer.parseInt(sta.substring(6,8),16);
                        DecimalFormat decimalFormat=new DecimalFormat("0");
                        number = Integer.valueOf(decimalFormat.format(num*100/255.0));
                    }
                    if(number==0){
                        ((TextView)device_value).setTextColor(Color.parseColor("#999999"));
                    }else {
                        ((TextView)device_value).setTextColor(Color.parseColor("#f2a218"));
                    }
                    ((TextView)device_value).setText(number+"%");
                    device_value.setVisibility(View.VISIBLE);
                    device_color.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // Only HW_KT shows a temperature; HW_ZYKT has no case here and falls to the default,
            // which hides both views. The first two digits are read as hex into a float, so the
            // default state 1a010200000101 shows 26.0 with the Celsius sign, blue only when digits
            // 8-10 are 01.
            case HW_KT:
                float c = 0.0f;
                if(sta==null||sta.length()!=14){
                    c = 0.0f;
                }else {
                    c = Integer.parseInt(sta.substring(0,2),16);
                }
                if(sta==null||sta.length()!=14) {
                    ((TextView)device_value).setTextColor(Color.parseColor("#999999"));
                }else {
                    if(sta.substring(8,10).equals("01")){
                        ((TextView)device_value).setTextColor(Color.parseColor("#00a8ff"));
                    }else {
                        ((TextView)device_value).setTextColor(Color.parseColor("#999999"));
                    }
                }
                ((TextView)device_value).setText((c)+"\u2103");
                device_value.setVisibility(View.VISIBLE);
                device_color.setVisibility(View.GONE);
                break;
            case CL:
                ((ImageView)device_color).setImageResource(R.drawable.color_light_set);
                device_value.setVisibility(View.GONE);
                device_color.setVisibility(View.VISIBLE);
                break;
            // The first BYCL byte is shown directly as a percentage, parsed as hex, so 64 gives
            // 100% and 32 gives 50%. A state shorter than two digits throws, and the catch leaves
            // the label and both visibilities unchanged.
            case BYCL:
                try{
                    int count  = 0;
                    if(sta==null||sta.length()==0) {
                        count = 0;
                    }else {
                        count  = Integer.parseInt(sta.substring(0,2),16);
                    }
                    if(count==0){
                        ((TextView)device_value).setTextColor(Color.parseColor("#999999"));
                    }else {
                        ((TextView)device_value).setTextColor(Color.parseColor("#009fd3"));
                    }
                    ((TextView)device_value).setText((count)+"%");
                    device_value.setVisibility(View.VISIBLE);
                    device_color.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            // The whole KTCL state is parsed as hex and shown as a percentage, so 64 reads 100%; a
            // non-hex state is caught and leaves the label as it was.
            case KTCL:
                try {
                    int num  = 0;
                    if(sta==null||sta.length()==0) {
                        num = 0;
                    }else {
                        num = Integer.parseInt(sta,16);
                    }
                    if(num==0){
                        ((TextView)device_value).setTextColor(Color.parseColor("#999999"));
                    }else {
                        ((TextView)device_value).setTextColor(Color.parseColor("#009fd3"));
                    }
                    ((TextView)device_value).setText((num)+"%");
                    device_value.setVisibility(View.VISIBLE);
                    device_color.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // The temperature comes from a sixteen-digit state: digits 6-8 in hex as whole degrees
            // plus digits 8-10 in hex as tenths. Example: 19 and 05 give 25 + 0.5 = 25.5. Any
            // other length shows 0.0 in grey.
            case WKQ:
                double temp = 0;
                if(sta.length()==16){
                    temp = Integer.parseInt(sta.substring(6,8),16)
                            +(Integer.parseInt(sta.substring(8,10),16)/10.0d);
                }

                if(sta.length()!=16){
                    ((TextView)device_value).setTextColor(Color.parseColor("#999999"));
                }else {
                    if(sta.substring(2,4).equals("00")){
                        ((TextView)device_value).setTextColor(Color.parseColor("#999999"));
                    }else {
                        ((TextView)device_value).setTextColor(Color.parseColor("#00a8ff"));
                    }
                }
                ((TextView)device_value).setText((temp)+"\u2103");
                device_value.setVisibility(View.VISIBLE);
                device_color.setVisibility(View.GONE);
                break;
            case HW_DVD:
            case HW_JDH:
            case HW_DSJ:
            case HW_GH:
            case HW_TYY:
            case HW_ZDY:
            case HW_JHQ:
            case FAU:
            case RFH:
            case USER_FAU1:
                ((ImageView)device_color).setImageResource(R.drawable.color_light_set);
                device_value.setVisibility(View.GONE);
                device_color.setVisibility(View.VISIBLE);
                break;
            case LOCK:
            case LOCK_HOME:
            case LOCK_HOTEL:
                break;
            // CJQ_SD and CJQ_WD show the text from analysisData with their unit; any exception
            // from decoding shows 0 with the unit instead, and the colour and visibility are set
            // either way.
            case CJQ_SD:
                Log.i("WSDLog","SD sta == "+sta);
                String str = "";
                try{
                    str = analysisData(sta);
                    ((TextView)device_value).setText(str+"%");
                }catch (Exception e){
                    ((TextView)device_value).setText("0%");
                }
                ((TextView)device_value).setTextColor(Color.parseColor("#00a8ff"));
                device_value.setVisibility(View.VISIBLE);
                device_color.setVisibility(View.GONE);
                break;
            case CJQ_WD:
                Log.i("WSDLog","WD sta == "+sta);
                String str1 = "";
                try{
                    str1 = analysisData(sta);
                    ((TextView)device_value).setText(str1+"\u2103");
                }catch (Exception e){
                    ((TextView)device_value).setText("0\u2103");
                }
                ((TextView)device_value).setTextColor(Color.parseColor("#00a8ff"));
                device_value.setVisibility(View.VISIBLE);
                device_color.setVisibility(View.GONE);
                break;
            case CJQ_GL:
                String str2 = "";
                try{
                    str2 = analysisData(sta);
                    // The decoded value is cut, not rounded, to one decimal place, so 12.36 shows
                    // as 12.3W; a value without a point is shown as it is.
                    String v = str2.contains(".") ? str2.substring(0,str2.indexOf(".")+2) : str2;
                    ((TextView)device_value).setText(v+"W");
                }catch (Exception e){
                    ((TextView)device_value).setText("0W");
                }

                ((TextView)device_value).setTextColor(Color.parseColor("#00a8ff"));
                device_value.setVisibility(View.VISIBLE);
                device_color.setVisibility(View.GONE);

                break;
            case CJQ_NH:
                Log.i("WSDLog","SD sta == "+sta);
                String str3 = "";
                try{
                    str3 = analysisData(sta);
                    String v = str3.contains(".") ? str3.substring(0,str3.indexOf(".")+2) : str3;
                    ((TextView)device_value).setText(v+"kW·h");
                }catch (Exception e){
                    ((TextView)device_value).setText("0kW·h");
                }

                ((TextView)device_value).setTextColor(Color.parseColor("#00a8ff"));
                device_value.setVisibility(View.VISIBLE);
                device_color.setVisibility(View.GONE);
                break;
            case CJQ_YLCGQ:
                Log.i("YLCGQLog","SD sta == "+sta);
                String str4 = "";
                try{
                    str4 = analysisData(sta);
                    String v = str4.contains(".") ? str4.substring(0,str4.indexOf(".")+2) : str4;
                    ((TextView)device_value).setText(v+"kPa");
                }catch (Exception e){
                    ((TextView)device_value).setText("0kPa");
                }

                ((TextView)device_value).setTextColor(Color.parseColor("#00a8ff"));
                device_value.setVisibility(View.VISIBLE);
                device_color.setVisibility(View.GONE);

                break;
            // Types without a case, among them KG, CZ, HW_ZYKT and HW_BJYY, show the icon alone.
            default:
                device_color.setVisibility(View.GONE);
                device_value.setVisibility(View.GONE);
                break;
        }


    }

    /**
     * Sets the icon for a device inside a scene from an integer state: 0 picks the _OFF name and
     * any other value, 1 or not, the _ON name. The drawable lookup and the remote fallback work as
     * in setDeviceIcon, and the fallback switch uses the same 0 versus non-zero test for every
     * type.
     */
    public static void setSceneDeviceIcon(String pic, String type, View device_icon, int sta,Context context) {
        Log.i("SceneIconLog","type == "+type+"pic == "+pic);
        // The test uses contains, so any type string holding AF or AQ anywhere goes to
        // setSecurityIcon before the type enum is consulted.
        if(type.contains("AF")||type.contains("AQ")){
            setSecurityIcon(type,pic, device_icon, sta, context);
            return;
        }

        // Every branch of the switch below assigns name, so this starting value is always
        // replaced.
        String name = "lock_ms_on";
        switch (DeviceTypeEnum.getDeviceTypeEnum(type)){
            case RGB:
                if(sta==0){
                    name = (pic+"_OFF").toLowerCase(Locale.ENGLISH);
                }else if(sta==1){
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            case KTG:
                if(sta==0){
                    name = (pic+"_OFF").toLowerCase(Locale.ENGLISH);
                }else if(sta==1){
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            case HW_KT:
            case HW_ZYKT:
                if(sta==0){
                    name = (pic+"_OFF").toLowerCase(Locale.ENGLISH);
                }else if(sta==1){
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            case KG:
                if(sta==0){
                    name = (pic+"_OFF").toLowerCase(Locale.ENGLISH);
                }else if(sta==1){
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            case CZ:
                if(sta==0){
                    name = (pic+"_OFF").toLowerCase(Locale.ENGLISH);
                }else if(sta==1){
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            // Unlike setDeviceIcon, CL here follows the common rule of 0 for _OFF.
            case CL:
                if(sta==0){
                    name = (pic+"_OFF").toLowerCase(Locale.ENGLISH);
                }else if(sta==1){
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            case BYCL:
                if(sta==0){
                    name = (pic+"_OFF").toLowerCase(Locale.ENGLISH);
                }else if(sta==1){
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            case KTCL:
                if(sta==0){
                    name = (pic+"_OFF").toLowerCase(Locale.ENGLISH);
                }else if(sta==1){
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            case WKQ:
                if(sta==0){
                    name = (pic+"_OFF").toLowerCase(Locale.ENGLISH);
                }else if(sta==1){
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            case HW_DVD:
                if(sta==0){
                    name = (pic+"_OFF").toLowerCase(Locale.ENGLISH);
                }else if(sta==1){
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            case HW_JDH:
                if(sta==0){
                    name = (pic+"_OFF").toLowerCase(Locale.ENGLISH);
                }else if(sta==1){
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            case HW_DSJ:
                if(sta==0){
                    name = (pic+"_OFF").toLowerCase(Locale.ENGLISH);
                }else if(sta==1){
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            case HW_GH:
                if(sta==0){
                    name = (pic+"_OFF").toLowerCase(Locale.ENGLISH);
                }else if(sta==1){
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            case HW_TYY:
                if(sta==0){
                    name = (pic+"_OFF").toLowerCase(Locale.ENGLISH);
                }else if(sta==1){
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            case HW_ZDY:
                if(sta==0){
                    name = (pic+"_OFF").toLowerCase(Locale.ENGLISH);
                }else if(sta==1){
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
            // Lock types use fixed names regardless of pic: lock_scene for 0 and lock_ms_on for
            // anything else.
            case LOCK:
            case LOCK_HOME:
            case LOCK_HOTEL:
                if(sta==0){
                    name = "lock_scene";
                }else if(sta==1){
                    name = "lock_ms_on";
                }else {
                    name = "lock_ms_on";
                }
                break;
            default:
                if(sta==0){
                    name = (pic+"_OFF").toLowerCase(Locale.ENGLISH);
                }else if(sta==1){
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }else {
                    name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
                }
                break;
        }
        Log.i("SceneIconLog","name == "+name);
        int res = MyApplication.getInstance().getResources().getIdentifier(name, "drawable", MyApplication.getInstance().getPackageName());
        if(res==0){
            int def;
            switch (DeviceTypeEnum.getDeviceTypeEnum(type)){
                case RGB:
                    if(sta==0){
                        def = R.drawable.rgb_lig_off;
                    }else {
                        def = R.drawable.rgb_lig_on;
                    }

                    break;
                case KTG:
                    if(sta==0){
                        def = R.drawable.ktg_lig_off;
                    }else {
                        def = R.drawable.ktg_lig_on;
                    }
                    break;
                case HW_KT:
                case HW_ZYKT:
                    if(sta==0){
                        def = R.drawable.hw_kt_han_off;
                    }else {
                        def = R.drawable.hw_kt_han_on;
                    }
                    break;
                case KG:
                    if(sta==0){
                        def = R.drawable.kg_lig_off;
                    }else {
                        def = R.drawable.kg_lig_on;
                    }
                    break;
                case CZ:
                    if(sta==0){
                        def = R.drawable.cz_sk_off;
                    }else {
                        def = R.drawable.cz_sk_on;
                    }
                    break;
                case CL:
                    if(sta==0){
                        def = R.drawable.cl_hor_off;
                    }else {
                        def = R.drawable.cl_hor_on;
                    }
                    break;
                case BYCL:
                    if(sta==0){
                        def = R.drawable.bycl_ver_off;
                    }else {
                        def = R.drawable.bycl_ver_on;
                    }
                    break;
                case KTCL:
                    if(sta==0){
                        def = R.drawable.cl_hor_off;
                    }else {
                        def = R.drawable.cl_hor_on;
                    }
                    break;
                case WKQ:
                    if(sta==0){
                        def = R.drawable.wkq_zf_off;
                    }else {
                        def = R.drawable.wkq_zf_on;
                    }
                    break;
                case HW_DVD:
                    if(sta==0){
                        def = R.drawable.hw_dvd_cfx_off;
                    }else {
                        def = R.drawable.hw_dvd_cfx_on;
                    }
                    break;
                case HW_JDH:
                    if(sta==0){
                        def = R.drawable.hw_jdh_cfx_off;
                    }else {
                        def = R.drawable.hw_jdh_cfx_on;
                    }
                    break;
                case HW_DSJ:
                    if(sta==0){
                        def = R.drawable.hw_dsj_sta_off;
                    }else {
                        def = R.drawable.hw_dsj_sta_on;
                    }
                    break;
                case HW_GH:
                    if(sta==0){
                        def = R.drawable.hw_gh_sta_off;
                    }else {
                        def = R.drawable.hw_gh_sta_on;
                    }
                    break;
                case HW_TYY:
                    if(sta==0){
                        def = R.drawable.hw_tyy_sta_off;
                    }else {
                        def = R.drawable.hw_tyy_sta_on;
                    }
                    break;
                case HW_ZDY:
                    if(sta==0){
                        def = R.drawable.hw_yk_zdy_off;
                    }else {
                        def = R.drawable.hw_yk_zdy_on;
                    }
                    break;
                case LOCK:
                case LOCK_HOME:
                case LOCK_HOTEL:
                    if(sta==0){
                        def = R.drawable.lock_scene;
                    }else {
                        def = R.drawable.lock_ms_on;
                    }
                    break;
                // MUSIC, ROBOT and DISCONNECTALL get fallback drawables here, while the name
                // switch above handles them through its default branch.
                case MUSIC:
                    if(sta==0){
                        def = R.drawable.music_off;
                    }else {
                        def = R.drawable.music_on;
                    }
                    break;
                case ROBOT:
                    if(sta==0){
                        def = R.drawable.robot_off;
                    }else {
                        def = R.drawable.robot_on;
                    }
                    break;
                case DISCONNECTALL:
                    if(sta==0){
                        def = R.drawable.cgw_off;
                    }else {
                        def = R.drawable.cgw_on;
                    }
                    break;
                default:
                    if(sta==0){
                        def = R.drawable.kg_lig_off;
                    }else {
                        def = R.drawable.kg_lig_on;
                    }
                    break;
            }

            String url = "http://img.example/jsimg/android/phone/"+name+".png";
            Glide.with(context).load(url).placeholder(def).error(def).into((ImageView)device_icon);
        }else {
            ((ImageView)device_icon).setImageResource(res);
        }
    }

    /**
     * Opens the detailed control for a device: a layout class constructed with the context and
     * device for RGB, KTG, CL, KTCL and BYCL, an activity started with the device's identifiers as
     * extras for WKQ, the HW_ types, XF, FLOOR_HEATING and FRESH_AIR, or a confirmation dialog for
     * CJQ_NH. Types without a case, HW_BJYY among them, do nothing.
     */
    public static void openSettingView(Device device, Context context) {
        Log.i("TypeTest","device.getType() == "+device.getType());
        switch (DeviceTypeEnum.getDeviceTypeEnum(device.getType())){
            case RGB:
                new RGBLightView(context,device);
                break;
            case KTG:
                new LightView(context,device);
                break;
            // The WKQ intent uses the keys mac and port, while the other intents here use dev_mac
            // and dev_port, so each key must match what its activity reads.
            case WKQ:
                Intent wkqIntent = new Intent(context, WKQControlActivity.class);
                wkqIntent.putExtra("mac",device.getDev_mac());
                wkqIntent.putExtra("port",device.getDev_port());
                context.startActivity(wkqIntent);
                break;
            case CL:
                new CurtainView2(context,device);
                break;
            // KTCL picks its layout from pic, testing WIN, HOR and VER in that order; a pic
            // containing more than one of them is decided by the first match, and one containing
            // none gets KTCLView.
            case KTCL:
                Log.i("KTCLLog","pic == "+ device.getPic());
                if(device.getPic().contains("WIN")){
                    new DKCLView(context,device);
                }else if(device.getPic().contains("HOR")){
                    new SKCLView(context,device);
                }else if(device.getPic().contains("VER")){
                    new JLCLView(context,device);
                }else {
                    new KTCLView(context,device);
                }
                break;
            case BYCL:
                Log.i("new log","pic == "+ device.getPic());
                // BYCL uses CZBYView for a pic containing HOR and BlindsView for every other pic.
                if(device.getPic().contains("HOR")){
                    new CZBYView(context,device);
                }else {
                    new BlindsView(context,device);
                }
                break;
            // HW_KT and HW_ZYKT also pass the current state and mode 1, and send the hw code under
            // the key lid.
            case HW_KT:
            case HW_ZYKT:
                Intent intent = new Intent(context, HWKTControlActivity.class);
                intent.putExtra("dev_mac",device.getDev_mac());
                intent.putExtra("dev_port",device.getDev_port());
                intent.putExtra("sta",device.getSta());
                intent.putExtra("lid",device.getHw_code());
                intent.putExtra("dev_mc",device.getDev_mc());
                intent.putExtra("dev_id",device.getDev_id());
                intent.putExtra("mode",1);
                context.startActivity(intent);
                break;
            // HW_DVD, HW_JDH, HW_DSJ, HW_GH, HW_JHQ and HW_TYY all start RemoteControlActivity
            // with the same six extras; only the dev_type value tells them apart.
            case HW_DVD:
                Intent intent_ky = new Intent(context, RemoteControlActivity.class);
                intent_ky.putExtra("dev_mac",device.getDev_mac());
                intent_ky.putExtra("dev_port",device.getDev_port());
                intent_ky.putExtra("dev_id",device.getDev_id());
                intent_ky.putExtra("dev_type",device.getType());
                intent_ky.putExtra("dev_mc",device.getDev_mc());
                intent_ky.putExtra("lid",device.getHw_code());
                context.startActivity(intent_ky);
                break;
            case HW_JDH:
                Intent intent_ky2 = new Intent(context, RemoteControlActivity.class);
                intent_ky2.putExtra("dev_mac",device.getDev_mac());
                intent_ky2.putExtra("dev_port",device.getDev_port());
                intent_ky2.putExtra("dev_id",device.getDev_id());
                intent_ky2.putExtra("dev_type",device.getType());
                intent_ky2.putExtra("dev_mc",device.getDev_mc());
                intent_ky2.putExtra("lid",device.getHw_code());
                context.startActivity(intent_ky2);
                break;
            case HW_DSJ:
                Intent intent_ky3 = new Intent(context, RemoteControlActivity.class);
                intent_ky3.putExtra("dev_mac",device.getDev_mac());
                intent_ky3.putExtra("dev_port",device.getDev_port());
                intent_ky3.putExtra("dev_id",device.getDev_id());
                intent_ky3.putExtra("dev_type",device.getType());
                intent_ky3.putExtra("dev_mc",device.getDev_mc());
                intent_ky3.putExtra("lid",device.getHw_code());
                context.startActivity(intent_ky3);
                break;
            case HW_GH:
                Intent intent_ky4 = new Intent(context, RemoteControlActivity.class);
                intent_ky4.putExtra("dev_mac",device.getDev_mac());
                intent_ky4.putExtra("dev_port",device.getDev_port());
                intent_ky4.putExtra("dev_id",device.getDev_id());
                intent_ky4.putExtra("dev_type",device.getType());
                intent_ky4.putExtra("dev_mc",device.getDev_mc());
                intent_ky4.putExtra("lid",device.getHw_code());
                context.startActivity(intent_ky4);
                break;
            case HW_JHQ:
                Intent intent_ky5 = new Intent(context, RemoteControlActivity.class);
                intent_ky5.putExtra("dev_mac",device.getDev_mac());
                intent_ky5.putExtra("dev_port",device.getDev_port());
                intent_ky5.putExtra("dev_id",device.getDev_id());
                intent_ky5.putExtra("dev_type",device.getType());
                intent_ky5.putExtra("dev_mc",device.getDev_mc());
                intent_ky5.putExtra("lid",device.getHw_code());
                context.startActivity(intent_ky5);
                break;
            case HW_TYY:
                Intent intent_ky6 = new Intent(context, RemoteControlActivity.class);
                intent_ky6.putExtra("dev_mac",device.getDev_mac());
                intent_ky6.putExtra("dev_port",device.getDev_port());
                intent_ky6.putExtra("dev_id",device.getDev_id());
                intent_ky6.putExtra("dev_type",device.getType());
                intent_ky6.putExtra("dev_mc",device.getDev_mc());
                intent_ky6.putExtra("lid",device.getHw_code());
                context.startActivity(intent_ky6);
                break;
            // HW_ZDY goes to CustomRemoteControlActivity and is the only remote type that also
            // passes its current state.
            case HW_ZDY:
                Intent intent_user = new Intent(context, CustomRemoteControlActivity.class);
                intent_user.putExtra("dev_mac",device.getDev_mac());
                intent_user.putExtra("dev_port",device.getDev_port());
                intent_user.putExtra("dev_id",device.getDev_id());
                intent_user.putExtra("dev_type",device.getType());
                intent_user.putExtra("dev_mc",device.getDev_mc());
                intent_user.putExtra("lid",device.getHw_code());
                intent_user.putExtra("sta",device.getSta());
                context.startActivity(intent_user);
                break;
            case XF:
                Intent intent_xf = new Intent(context, XFActivity.class);
                intent_xf.putExtra("dev_mac",device.getDev_mac());
                intent_xf.putExtra("dev_port",device.getDev_port());
                intent_xf.putExtra("dev_mc",device.getDev_mc());
                context.startActivity(intent_xf);
                break;
            // The CJQ_NH dialog calls clear only from the positive button; the negative button's
            // handler does nothing.
            case CJQ_NH:
                new StaDialog.Builder(context)
                        .setTitle(R.string.clear_nh)
                        .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                clear(device);
                            }
                        })
                        .setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                }
                        }).create().show();
                break;
            case FLOOR_HEATING:
                Intent intent_dytp = new Intent(context, FloorHeatingActivity.class);
                intent_dytp.putExtra("dev_mac",device.getDev_mac());
                intent_dytp.putExtra("dev_port",device.getDev_port());
                intent_dytp.putExtra("dev_mc",device.getDev_mc());
                intent_dytp.putExtra("sta",device.getSta());

                context.startActivity(intent_dytp);
                break;
            case FRESH_AIR:
                Intent intent_xfjmchsq = new Intent(context, FreshAirActivity.class);
                intent_xfjmchsq.putExtra("dev_mac",device.getDev_mac());
                intent_xfjmchsq.putExtra("dev_port",device.getDev_port());
                intent_xfjmchsq.putExtra("dev_mc",device.getDev_mc());
                intent_xfjmchsq.putExtra("sta",device.getSta());

                context.startActivity(intent_xfjmchsq);
                break;

        }
    }

    /**
     * Sends an explicit state for a device and, for RGB, KTG, BYCL and KTCL, records it as the
     * device's last state in the list from getLastStaList and in LastSta.txt, where openOrClose
     * and getOpenOrCloseModel look it up later. The frame is sent first, so a state that fails the
     * per-type checks below is still sent, only not recorded.
     */
    public static void setByStatus(Device device, String status) {
        //查看设置的最后状态
        List<LastSta> staList=MyApplication.getInstance().getLastStaList();

        device.addWaittingCount();
        String dev_mac = device.getDev_mac();
        String dev_port = device.getDev_port();
        String sta = status;
        // status goes out as given; getModel returns null for an empty status.
        SocketOperations.setDevSta(getModel(dev_mac,dev_port,sta));

        // Built before the switch but added to the list only when no entry for this MAC and port
        // exists yet.
        LastSta last = new LastSta(dev_mac,device.getType(),dev_port,status);
        switch (DeviceTypeEnum.getDeviceTypeEnum(device.getType())){
            // Only eight-digit RGB states are recorded. The first entry with this MAC and port is
            // updated in place and the whole list rewritten to the file; without one, the new
            // entry is appended and the list written. Example: ff000080 for a port with no entry
            // adds one entry, and a second call with 00ff0080 overwrites it.
            case RGB:
                if(sta.length()!=8){
                    return;
                }else {
                    int i=0;
                    while (i<staList.size()){
                        if(staList.get(i).getDev_mac().equals(dev_mac)&&staList.get(i).getDev_port().equals(dev_port)){
                            staList.get(i).setLast_sta(sta);
                            FileUtils.writeFile(ConstantUtils.FILE_PATH, "/LastSta.txt",
                                    DeviceOperations.creatLastStaJsonString(staList));
                            return;
                        }
                        i++;
                    }
                    staList.add(last);
                    FileUtils.writeFile(ConstantUtils.FILE_PATH, "/LastSta.txt",
                            DeviceOperations.creatLastStaJsonString(staList));
                }

                break;
            // KTG records any state except 00000000, so that value never replaces the remembered
            // one; unlike the other cases there is no length check.
            case KTG:
                if (!sta.equals("00000000")){
                    int i=0;
                    while (i<staList.size()){
                        if(staList.get(i).getDev_mac().equals(dev_mac)&&staList.get(i).getDev_port().equals(dev_port)){
                            staList.get(i).setLast_sta(sta);
                            FileUtils.writeFile(ConstantUtils.FILE_PATH, "/LastSta.txt",
                                    DeviceOperations.creatLastStaJsonString(staList));
                            return;
                        }
                        i++;
                    }
                    staList.add(last);
                    FileUtils.writeFile(ConstantUtils.FILE_PATH, "/LastSta.txt",
                            DeviceOperations.creatLastStaJsonString(staList));
                }

                break;
            // BYCL records only four-digit states, the same width openOrClose produces for it.
            case BYCL:
                if(sta.length()!=4){
                    return;
                }else {
                    int i=0;
                    while (i<staList.size()){
                        if(staList.get(i).getDev_mac().equals(dev_mac)&&staList.get(i).getDev_port().equals(dev_port)){
                            staList.get(i).setLast_sta(sta);
                            FileUtils.writeFile(ConstantUtils.FILE_PATH, "/LastSta.txt",
                                    DeviceOperations.creatLastStaJsonString(staList));
                            return;
                        }
                        i++;
                    }
                    staList.add(last);
                    FileUtils.writeFile(ConstantUtils.FILE_PATH, "/LastSta.txt",
                            DeviceOperations.creatLastStaJsonString(staList));

                }

                break;
            // KTCL records only two-digit states.
            case KTCL:
                if(sta.length()!=2){
                    return;
                }else {
                    int i=0;
                    while (i<staList.size()){
                        if(staList.get(i).getDev_mac().equals(dev_mac)&&staList.get(i).getDev_port().equals(dev_port)){
                            staList.get(i).setLast_sta(sta);
                            FileUtils.writeFile(ConstantUtils.FILE_PATH, "/LastSta.txt",
                                    DeviceOperations.creatLastStaJsonString(staList));
                            return;
                        }
                        i++;
                    }
                    staList.add(last);
                    FileUtils.writeFile(ConstantUtils.FILE_PATH, "/LastSta.txt",
                            DeviceOperations.creatLastStaJsonString(staList));

                }

                break;
            // Other types are sent but not recorded.
            default:
                break;
        }

    }

    /**
     * Resolves the icon for the types setSceneDeviceIcon routes here, mapping state 0, 1 and any
     * other value to the suffixes _OFF, _ON and _ALERT. The pic-based name is tried first, then
     * the type-based name; if neither is bundled, the type-based name is used for the remote image
     * over a bundled default chosen by state.
     */
    public static void setSecurityIcon(String type, String pic,View device_icon, int state, Context context) {
        Log.i("PicLog","pic == "+pic+"type == "+type);
        // Dots are removed from pic only, so a pic of a.b with state 1 gives the name ab_on.
        pic = pic.replace(".","");
        String name = "";
        if(state==0){
            name = (pic+"_OFF").toLowerCase(Locale.ENGLISH);
        }else if(state==1){
            name = (pic+"_ON").toLowerCase(Locale.ENGLISH);
        }else {
            name = (pic+"_ALERT").toLowerCase(Locale.ENGLISH);
        }
        Log.i("xyz's log","name == "+name);
        int res = MyApplication.getInstance().getResources().getIdentifier(name, "drawable", MyApplication.getInstance().getPackageName());
        Log.i("xyz's log","res == "+res);
        // The type-based name is built only when no pic-based drawable exists.
        if(res==0){
            if(state==0){
                name = (type+"_OFF").toLowerCase(Locale.ENGLISH);
            }else if(state==1){
                name = (type+"_ON").toLowerCase(Locale.ENGLISH);
            }else {
                name = (type+"_ALERT").toLowerCase(Locale.ENGLISH);
            }
        }
        // This lookup runs for whichever name is current, so when the pic-based drawable exists it
        // is simply found again.
        res = MyApplication.getInstance().getResources().getIdentifier(name, "drawable", MyApplication.getInstance().getPackageName());
        if(res==0){
            int def;
            if(state==0){
                def = R.drawable.af_def_on;
            }else if(state==1){
                def = R.drawable.af_def_off;
            }else {
                def = R.drawable.af_def_alert;
            }
            String url = "http://img.example/jsimg/android/phone/"+name+".png";
            Glide.with(context).load(url).placeholder(def).error(def).into((ImageView)device_icon);
        }else {
            ((ImageView)device_icon).setImageResource(res);
        }
    }

    /**
     * Builds the HW_KT/HW_ZYKT frame from the state, the device id and the hw code, and returns
     * null when the hw code is not a decimal number. Digits 4-8 are always read, and a rewrite
     * takes substring(8,14), so the state needs fourteen digits whenever a rewrite applies.
     */
    public static String getHWKTModel(Device device,String sta){
        String d1 = "0001";
        // Digits 6-8 are set to 01 when digits 4-6 are 00, and a 01 there becomes 00 when digits
        // 4-6 are anything else; all other combinations pass through.
        if(sta.substring(4,6).equals("00")&&!sta.substring(6,8).equals("01")){
            sta = sta.substring(0,6)+"01"+sta.substring(8,14);
        }else if(!sta.substring(4,6).equals("00")&&sta.substring(6,8).equals("01")){
            sta = sta.substring(0,6)+"00"+sta.substring(8,14);
        }
        // The id is left-padded with zeros and cut to its last eight characters with no hex
        // conversion, so id 123 becomes 00000123 and a ten-character id loses its first two.
        String id = ("00000000" + device.getDev_id());
        id = id.substring(id.length()-8,id.length());
        String lid = "";
        try{
            // The hw code is decimal; it is written as four hex digits and, when above 10000, also
            // switches the type field from 0001 to 0003. Example: 10500 is 2904 in hex and gives
            // type 0003, while 500 gives 01f4 and type 0001. Codes above 65535 keep only their
            // last four hex digits.
            int l = Integer.valueOf(device.getHw_code());
            lid = ("0000" + Integer.toHexString(l));
            lid = lid.substring(lid.length()-4);
            if(l>10000){
                d1 = "0003";
            }
        }catch (Exception e){

        }
       // lid stays empty when parsing failed, which is the only way this method returns null.
       if(lid==null||lid.equals("")){
           return null;
        }
        String model = "011af10102[dev_mac]0320[dev_port]040011[kt_type][dev_id]3001[lid][sta]";
        model = model.replace("[dev_mac]",device.getDev_mac());
        model = model.replace("[kt_type]",d1);
        model = model.replace("[dev_id]",id);
        model = model.replace("[lid]",lid);
        model = model.replace("[sta]",sta);
        // The port is converted to two hex digits the same way getModel does it.
        String port = ("00" + Integer.toHexString(Integer.valueOf(device.getDev_port())));
        model = model.replace("[dev_port]",port.substring(port.length()-2));
        return model;
    }

    /**
     * Builds the frame with getHWKTModel and sends it, skipping the send when the hw code could
     * not be parsed.
     */
    public static void controlHWKT(Device device,String sta){
        Log.i("KTTest","sta == "+sta);
        String model = getHWKTModel(device,sta);
        if(model==null) {
            return;
        }
        SocketOperations.setDevSta(model);
    }
    /**
     * Builds the frame for the HW_ remote types. The state is inserted as given, the id is padded
     * to eight characters as in getHWKTModel, and the hw code is inserted unconverted, unlike
     * getHWKTModel's four-digit hex form. Everything after the hw code is fixed text.
     */
    public static String getHWModel(String sta,Device device){
        String model = "011af10102[dev_mac]0320[dev_port]040014[sta][dev_id][lid]hw_on_off_key*******";
        model = model.replace("[dev_mac]",device.getDev_mac());
        String port = ("00" + Integer.toHexString(Integer.valueOf(device.getDev_port())));
        model = model.replace("[dev_port]",port.substring(port.length()-2));
        model = model.replace("[sta]",sta);
        model = model.replace("[lid]",device.getHw_code());
        String id = ("00000000" + device.getDev_id());
        model = model.replace("[dev_id]",id.substring(id.length()-8,id.length()));
        Log.i("StaTest","str == "+model);
        return model;
    }

    /**
     * Sends getHWModel's frame; openOrClose passes 01ff or 00ff as the state.
     */
    public static void controlHW(String sta,Device device){
        String model = getHWModel( sta, device);
        if(model==null) {
            return;
        }

        SocketOperations.setDevSta(model);
    }
    /**
     * Builds the lock frame; the only varying parts are the MAC, the port and an eight-hex-digit
     * timestamp, so two calls for the same device differ only in time.
     */
    public static String getLockModel(Device device){
        String model = "011af1[lsh]02[dev_mac]0320[dev_port]040012[dev_sta][len][timestamp][passwd]";
        model = model.replace("[lsh]","01");
        model = model.replace("[dev_mac]",device.getDev_mac());
        // The lock frame converts the decimal port to two hex digits. The state byte,
        // the length and an all-zero password field are fixed values.
        model = model.replace("[dev_port]",hexPort(device.getDev_port()));
        model = model.replace("[dev_sta]","01");
        model = model.replace("[len]","10");
        // System.currentTimeMillis in hex is longer than eight digits, so only the last eight, the
        // low 32 bits, are kept and the field wraps around.
        String timestamp = ("00000000" + Long.toHexString(System.currentTimeMillis()));
        model = model.replace("[timestamp]",timestamp.substring(timestamp.length()-8,timestamp.length()));
        model = model.replace("[passwd]","000000000000000000000000");
        return model;

    }
    /**
     * Sends getLockModel's frame as is; openOrClose uses it for LOCK, LOCK_HOME and LOCK_HOTEL.
     */
    public static void controlLock(Device device){
        String model = getLockModel(device);
        SocketOperations.setDevSta(model);
    }

    /** 比较时间大小 */
    public static boolean checkAlert(String mac,String timeStamp){
        // Returns true only when timeStamp, read as a decimal int, is strictly greater than the
        // stored value of the first entry with this MAC. A null timestamp, no entry, a null list,
        // or a non-numeric or out-of-int-range value gives false. Example: stored 100 and a new
        // 101 give true; 100 again gives false.
        List<AlertTime> timeList = MyApplication.getInstance().getAlertTimeList();
        if(timeStamp==null){
            return false;
        }
        try{
            for(int i=0;i<timeList.size();i++){
                AlertTime time = timeList.get(i);
                if(time.getMac().equals(mac)){
                    Log.i("SecurityLog","timeStamp == "+timeStamp+"time.getTimestamp() == "+time.getTimestamp());
                    return Integer.valueOf(timeStamp)>Integer.valueOf(time.getTimestamp());
                }
            }
        }catch (Exception e){
            return false;
        }

        return false;
    }

    /** 更新最后时间 */
    public static void updateAlertTime(String mac,String timeStamp){
        // Sets the stored timestamp for this MAC, updating the first matching entry or appending a
        // new one, and rewrites the whole list to AlertTimeList.txt. After this, checkAlert with
        // the same timestamp returns false. The value is stored as given, without a numeric check.
        List<AlertTime> timeList = MyApplication.getInstance().getAlertTimeList();
        for(int i=0;i<timeList.size();i++){
            AlertTime time = timeList.get(i);
            if(time.getMac().equals(mac)){
                time.setTimestamp(timeStamp);
                String str = DeviceOperations.makeAlertTime(timeList);
                FileUtils.writeFile(ConstantUtils.FILE_PATH, "/AlertTimeList.txt", str);
                return;
            }
        }
        timeList.add(new AlertTime(mac,timeStamp));
        String str = DeviceOperations.makeAlertTime(timeList);
        FileUtils.writeFile(ConstantUtils.FILE_PATH, "/AlertTimeList.txt", str);
        return;
    }

    /**
     * 检测是否有报警
     */
    public static boolean checkAllAlert(){
        // True as soon as any device from getSecurityList has an alert time that checkAlert finds
        // newer than its stored value; a null list gives false. Nothing is stored here, so only
        // updateAlertTime moves the compared value.
        List<Device> deviceList = MyApplication.getInstance().getSecurityList();
        if(deviceList==null){
            return false;
        }

        for(int i=0;i<deviceList.size();i++){
            Device device = deviceList.get(i);
            if(checkAlert(device.getDev_mac(),device.getAlert_time())){
                return true;
            }
        }

        return false;
    }

    // Decodes a sensor value: sign byte, hex integer part, fraction part and (16-digit form) fraction digit count
    public static String analysisData(String data){
        // Null input, or input shorter than fourteen digits, is replaced by sixteen zeros and
        // decodes to 0 through the second branch. Only a length of exactly fourteen uses the first
        // branch; anything longer uses the second and reads no further than digit 16.
        if(data==null||data.length()<14){
            data = "0000000000000000";
        }
        // Example: 00000000190032 has integer part 19 hex = 25 and fraction 0032 hex = 50, so the
        // text 25.50 is built and returned as 25.5; a leading 01 gives -25.5.
        if(data.length()==14){
            String type = data.substring(0,2);
            String a1 = data.substring(2,10);
            String a2 = data.substring(10);
            String str = "";

           if(type.equals("01")){
               str = "-";
           }

            // An integer part of 80000000 hex or more does not fit an int and throws
            // NumberFormatException, in both branches; setDeviceIcon catches it and shows 0.
            str += Integer.valueOf(a1,16);
            // In the 14-digit form the zero test parses a2 as hex, the same way the fraction
            // itself is parsed on the next lines.
            int b2 = Integer.valueOf(a2,16);
            if(b2==0){
                return str+"";
            }
            str +="."+Integer.valueOf(a2,16);

            // Passing the text through Double normalizes it, so 25.50 comes back as 25.5, while
            // the zero-fraction path returns the bare signed integer such as 25.
            return ""+Double.valueOf(str);
        }else {
            String type = data.substring(0,2);
            String a1 = data.substring(2,10);
            String b1 = data.substring(10,14);
            // The last two digits give the number of fraction digits, read as decimal, not hex.
            int b2 = Integer.valueOf(data.substring(14,16));
            String str = "";

            if(type.equals("01")){
                str = "-";
            }

            str += Integer.valueOf(a1,16);

            String c1 = Integer.valueOf(b1,16)+"";
            int c2 = Integer.valueOf(c1);

            // A zero fraction or a zero digit count returns only the signed integer part.
            if(c2==0||b2==0){
                return str+"";
            }else {
                // The fraction is left-padded with zeros to that many digits. Example:
                // 0000000019000502 gives 25, fraction 5 and count 2, so c1 becomes 05 and the
                // result 25.05. A count smaller than the fraction's own digit count adds no
                // padding.
                int padding = b2-c1.length();
                for(int i=0;i<padding;i++){
                    c1 = "0"+c1;
                }
            }
            str += "."+c1;
            return ""+Double.valueOf(str);
        }
    }
}
