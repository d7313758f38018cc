/*
 * Maps this app's data-binding layouts to their binding classes in both directions. Forward, a
 * layout id plus a root view's tag becomes a new binding object. Backward, a tag string becomes
 * the layout id. A layout id is first translated by INTERNAL_LAYOUT_ID_LOOKUP into a dense
 * internal id from 1 to 72. That id picks one of two switch methods, in blocks of 50, and each
 * case must see the exact expected tag before it constructs the binding. Two nested holder classes
 * keep the tag-to-layout table and a small table of Br id strings, each filled the first time it
 * is read, while collectDependencies hands out two further mappers from other packages.
 */
package com.cyterel.smarthome;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.cyterel.smarthome.databinding.ActivityAirSwitchBindingImpl;
import com.cyterel.smarthome.databinding.ActivityChoseServerBindingImpl;
import com.cyterel.smarthome.databinding.ActivityCurrentServerBindingImpl;
import com.cyterel.smarthome.databinding.ActivityEzvizAddCameraBindingImpl;
import com.cyterel.smarthome.databinding.ActivityEzvizAlarmSoundBindingImpl;
import com.cyterel.smarthome.databinding.ActivityEzvizConfigNetworkBindingImpl;
import com.cyterel.smarthome.databinding.ActivityEzvizConfigWifiBindingImpl;
import com.cyterel.smarthome.databinding.ActivityEzvizConfigWiredBindingImpl;
import com.cyterel.smarthome.databinding.ActivityEzvizDefenceSensitivityBindingImpl;
import com.cyterel.smarthome.databinding.ActivityEzvizDeviceDefenceBindingImpl;
import com.cyterel.smarthome.databinding.ActivityEzvizPlayBackBindingImpl;
import com.cyterel.smarthome.databinding.ActivityEzvizRealPlayBindingImpl;
import com.cyterel.smarthome.databinding.ActivityEzvizResetNetworkBindingImpl;
import com.cyterel.smarthome.databinding.ActivityEzvizSetChannelNameBindingImpl;
import com.cyterel.smarthome.databinding.ActivityEzvizSettingBindingImpl;
import com.cyterel.smarthome.databinding.ActivityFloorHeatingBindingImpl;
import com.cyterel.smarthome.databinding.ActivityFreshAirBindingImpl;
import com.cyterel.smarthome.databinding.ActivityKeeperAddCameraBindingImpl;
import com.cyterel.smarthome.databinding.ActivityKeeperNetworkBindingImpl;
import com.cyterel.smarthome.databinding.ActivityKeeperPlayInfoBindingImpl;
import com.cyterel.smarthome.databinding.ActivityKeeperPlaybackBindingImpl;
import com.cyterel.smarthome.databinding.ActivityKeeperRealPlayBindingImpl;
import com.cyterel.smarthome.databinding.ActivityKeeperRecordSettingBindingImpl;
import com.cyterel.smarthome.databinding.ActivityKeeperSettingBindingImpl;
import com.cyterel.smarthome.databinding.ActivityKeeperSonicBindingImpl;
import com.cyterel.smarthome.databinding.ActivityKeeperTimezoneBindingImpl;
import com.cyterel.smarthome.databinding.ActivityKeeperVmdSettingBindingImpl;
import com.cyterel.smarthome.databinding.ActivityKeeperWifiSettingBindingImpl;
import com.cyterel.smarthome.databinding.ActivityMvpAreaCodeBindingImpl;
import com.cyterel.smarthome.databinding.ActivityMvpBanningDeviceBindingImpl;
import com.cyterel.smarthome.databinding.ActivityMvpChangePasswordBindingImpl;
import com.cyterel.smarthome.databinding.ActivityMvpChoseBrandBindingImpl;
import com.cyterel.smarthome.databinding.ActivityMvpChoseModelBindingImpl;
import com.cyterel.smarthome.databinding.ActivityMvpDeviceManagerBindingImpl;
import com.cyterel.smarthome.databinding.ActivityMvpForgetPasswordBindingImpl;
import com.cyterel.smarthome.databinding.ActivityMvpLoginBindingImpl;
import com.cyterel.smarthome.databinding.ActivityMvpMainBindingImpl;
import com.cyterel.smarthome.databinding.ActivityMvpPersonalInformationBindingImpl;
import com.cyterel.smarthome.databinding.ActivityMvpRegisterBindingImpl;
import com.cyterel.smarthome.databinding.ActivityMvpScanDeviceBindingImpl;
import com.cyterel.smarthome.databinding.ActivityMvpSetTemporaryPasswordBindingImpl;
import com.cyterel.smarthome.databinding.ActivityMvpSettingBindingImpl;
import com.cyterel.smarthome.databinding.ActivityRingIncomingBindingImpl;
import com.cyterel.smarthome.databinding.ActivityZhimingCjqBindingImpl;
import com.cyterel.smarthome.databinding.FragmentMvpAccountLoginBindingImpl;
import com.cyterel.smarthome.databinding.FragmentMvpDeviceBindingImpl;
import com.cyterel.smarthome.databinding.FragmentMvpDeviceControlBindingImpl;
import com.cyterel.smarthome.databinding.FragmentMvpHomeBindingImpl;
import com.cyterel.smarthome.databinding.FragmentMvpModelListBindingImpl;
import com.cyterel.smarthome.databinding.FragmentMvpPhoneLoginBindingImpl;
import com.cyterel.smarthome.databinding.FragmentMvpSecurityBindingImpl;
import com.cyterel.smarthome.databinding.IncludeKeeperPlayInfoBindingImpl;
import com.cyterel.smarthome.databinding.ItemMvpBrandBindingImpl;
import com.cyterel.smarthome.databinding.ItemMvpDeviceBindingImpl;
import com.cyterel.smarthome.databinding.ItemMvpDeviceGroupBindingImpl;
import com.cyterel.smarthome.databinding.ItemMvpLetterBindingImpl;
import com.cyterel.smarthome.databinding.ItemMvpLockListBindingImpl;
import com.cyterel.smarthome.databinding.ItemMvpNewDeviceBindingImpl;
import com.cyterel.smarthome.databinding.ItemMvpSecurityListBindingImpl;
import com.cyterel.smarthome.databinding.ItemServerListBindingImpl;
import com.cyterel.smarthome.databinding.LayoutCameraLoadingTipsBindingImpl;
import com.cyterel.smarthome.databinding.LayoutEzvizPlayControlBindingImpl;
import com.cyterel.smarthome.databinding.LayoutEzvizRealplayLoadingBindingImpl;
import com.cyterel.smarthome.databinding.LayoutMvpExhibitionBindingImpl;
import com.cyterel.smarthome.databinding.LayoutMvpMainBindingImpl;
import com.cyterel.smarthome.databinding.LayoutMvpMenuBindingImpl;
import com.cyterel.smarthome.databinding.LayoutMvpWarningBindingImpl;
import com.cyterel.smarthome.databinding.LayoutRecordButtonBindingImpl;
import com.cyterel.smarthome.databinding.LayoutSettingItemBindingImpl;
import com.cyterel.smarthome.databinding.LayoutTemporaryPasswordBindingImpl;
import com.cyterel.smarthome.databinding.LayoutToolbarBindingImpl;
import com.cyterel.smarthome.databinding.LayoutToolbarWithSearchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table is static and the class has no instance fields, so all instances behave the same.
 * Each layout appears in four places that must agree: its internal id constant, its put in the
 * static block, its case in one of the two block methods, and its tag entry in
 * InnerLayoutIdLookup. Leaving one out breaks the round trip for that layout, and so does giving
 * it a different value.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder treats 0 as an unregistered layout, so a layout given internal id 0 could
   * never be dispatched to its case.
   */
  private static final int LAYOUT_ACTIVITYAIRSWITCH = 1;

  private static final int LAYOUT_ACTIVITYCHOSESERVER = 2;

  private static final int LAYOUT_ACTIVITYCURRENTSERVER = 3;

  private static final int LAYOUT_ACTIVITYEZVIZADDCAMERA = 4;

  private static final int LAYOUT_ACTIVITYEZVIZALARMSOUND = 5;

  private static final int LAYOUT_ACTIVITYEZVIZCONFIGNETWORK = 6;

  private static final int LAYOUT_ACTIVITYEZVIZCONFIGWIFI = 7;

  private static final int LAYOUT_ACTIVITYEZVIZCONFIGWIRED = 8;

  private static final int LAYOUT_ACTIVITYEZVIZDEFENCESENSITIVITY = 9;

  private static final int LAYOUT_ACTIVITYEZVIZDEVICEDEFENCE = 10;

  private static final int LAYOUT_ACTIVITYEZVIZPLAYBACK = 11;

  private static final int LAYOUT_ACTIVITYEZVIZREALPLAY = 12;

  private static final int LAYOUT_ACTIVITYEZVIZRESETNETWORK = 13;

  private static final int LAYOUT_ACTIVITYEZVIZSETCHANNELNAME = 14;

  private static final int LAYOUT_ACTIVITYEZVIZSETTING = 15;

  private static final int LAYOUT_ACTIVITYFLOORHEATING = 16;

  private static final int LAYOUT_ACTIVITYFRESHAIR = 17;

  private static final int LAYOUT_ACTIVITYKEEPERADDCAMERA = 18;

  private static final int LAYOUT_ACTIVITYKEEPERNETWORK = 19;

  private static final int LAYOUT_ACTIVITYKEEPERPLAYINFO = 20;

  private static final int LAYOUT_ACTIVITYKEEPERPLAYBACK = 21;

  private static final int LAYOUT_ACTIVITYKEEPERREALPLAY = 22;

  private static final int LAYOUT_ACTIVITYKEEPERRECORDSETTING = 23;

  private static final int LAYOUT_ACTIVITYKEEPERSETTING = 24;

  private static final int LAYOUT_ACTIVITYKEEPERSONIC = 25;

  private static final int LAYOUT_ACTIVITYKEEPERTIMEZONE = 26;

  private static final int LAYOUT_ACTIVITYKEEPERVMDSETTING = 27;

  private static final int LAYOUT_ACTIVITYKEEPERWIFISETTING = 28;

  private static final int LAYOUT_ACTIVITYMVPAREACODE = 29;

  private static final int LAYOUT_ACTIVITYMVPBANNINGDEVICE = 30;

  private static final int LAYOUT_ACTIVITYMVPCHANGEPASSWORD = 31;

  private static final int LAYOUT_ACTIVITYMVPCHOSEBRAND = 32;

  private static final int LAYOUT_ACTIVITYMVPCHOSEMODEL = 33;

  private static final int LAYOUT_ACTIVITYMVPDEVICEMANAGER = 34;

  private static final int LAYOUT_ACTIVITYMVPFORGETPASSWORD = 35;

  private static final int LAYOUT_ACTIVITYMVPLOGIN = 36;

  private static final int LAYOUT_ACTIVITYMVPMAIN = 37;

  private static final int LAYOUT_ACTIVITYMVPPERSONALINFORMATION = 38;

  private static final int LAYOUT_ACTIVITYMVPREGISTER = 39;

  private static final int LAYOUT_ACTIVITYMVPSCANDEVICE = 40;

  private static final int LAYOUT_ACTIVITYMVPSETTEMPORARYPASSWORD = 41;

  private static final int LAYOUT_ACTIVITYMVPSETTING = 42;

  private static final int LAYOUT_ACTIVITYRINGINCOMING = 43;

  /**
   * Activity layouts take ids 1 through 44, and the fragment entries continue directly at 45 in
   * the same numbering.
   */
  private static final int LAYOUT_ACTIVITYZHIMINGCJQ = 44;

  private static final int LAYOUT_FRAGMENTMVPACCOUNTLOGIN = 45;

  private static final int LAYOUT_FRAGMENTMVPDEVICE = 46;

  private static final int LAYOUT_FRAGMENTMVPDEVICECONTROL = 47;

  private static final int LAYOUT_FRAGMENTMVPHOME = 48;

  private static final int LAYOUT_FRAGMENTMVPMODELLIST = 49;

  /**
   * Id 50 is the last one sent to internalGetViewDataBinding0, because (50 - 1) / 50 is 0.
   */
  private static final int LAYOUT_FRAGMENTMVPPHONELOGIN = 50;

  /**
   * Id 51 is the first one sent to internalGetViewDataBinding1, because (51 - 1) / 50 is 1. Moving
   * this constant below 51 would send it to the first block, which has no case for it.
   */
  private static final int LAYOUT_FRAGMENTMVPSECURITY = 51;

  private static final int LAYOUT_INCLUDEKEEPERPLAYINFO = 52;

  /**
   * Item layouts take ids 53 to 60, all inside the second block.
   */
  private static final int LAYOUT_ITEMMVPBRAND = 53;

  private static final int LAYOUT_ITEMMVPDEVICE = 54;

  private static final int LAYOUT_ITEMMVPDEVICEGROUP = 55;

  private static final int LAYOUT_ITEMMVPLETTER = 56;

  private static final int LAYOUT_ITEMMVPLOCKLIST = 57;

  private static final int LAYOUT_ITEMMVPNEWDEVICE = 58;

  private static final int LAYOUT_ITEMMVPSECURITYLIST = 59;

  private static final int LAYOUT_ITEMSERVERLIST = 60;

  /**
   * The layout_ entries take ids 61 to 72, also all in the second block.
   */
  private static final int LAYOUT_LAYOUTCAMERALOADINGTIPS = 61;

  private static final int LAYOUT_LAYOUTEZVIZPLAYCONTROL = 62;

  private static final int LAYOUT_LAYOUTEZVIZREALPLAYLOADING = 63;

  private static final int LAYOUT_LAYOUTMVPEXHIBITION = 64;

  private static final int LAYOUT_LAYOUTMVPMAIN = 65;

  private static final int LAYOUT_LAYOUTMVPMENU = 66;

  private static final int LAYOUT_LAYOUTMVPWARNING = 67;

  private static final int LAYOUT_LAYOUTRECORDBUTTON = 68;

  private static final int LAYOUT_LAYOUTSETTINGITEM = 69;

  private static final int LAYOUT_LAYOUTTEMPORARYPASSWORD = 70;

  private static final int LAYOUT_LAYOUTTOOLBAR = 71;

  /**
   * 72 is the highest internal id and also the initial capacity given to both lookup tables. A new
   * layout would take 73, which still lands in the second block because (73 - 1) / 50 is 1. It is
   * dispatched only once a case for it is written into internalGetViewDataBinding1.
   */
  private static final int LAYOUT_LAYOUTTOOLBARWITHSEARCH = 72;

  /**
   * Translates the layoutId values passed to getDataBinder, which can be any int, into the dense
   * internal ids above. SparseIntArray keeps its keys sorted and searches them in binary, so a
   * lookup among 72 entries takes about seven comparisons. A key that is absent yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(72);

  static {
    // Filled once while the class is initialized, before any getDataBinder call can read it. Each
    // put pairs a layout's R.layout value with its internal id. If two layouts shared the same
    // R.layout value, the later put would replace the earlier one and the first layout would stop
    // resolving.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_air_switch, LAYOUT_ACTIVITYAIRSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chose_server, LAYOUT_ACTIVITYCHOSESERVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_current_server, LAYOUT_ACTIVITYCURRENTSERVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ezviz_add_camera, LAYOUT_ACTIVITYEZVIZADDCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ezviz_alarm_sound, LAYOUT_ACTIVITYEZVIZALARMSOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ezviz_config_network, LAYOUT_ACTIVITYEZVIZCONFIGNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ezviz_config_wifi, LAYOUT_ACTIVITYEZVIZCONFIGWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ezviz_config_wired, LAYOUT_ACTIVITYEZVIZCONFIGWIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ezviz_defence_sensitivity, LAYOUT_ACTIVITYEZVIZDEFENCESENSITIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ezviz_device_defence, LAYOUT_ACTIVITYEZVIZDEVICEDEFENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ezviz_play_back, LAYOUT_ACTIVITYEZVIZPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ezviz_real_play, LAYOUT_ACTIVITYEZVIZREALPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ezviz_reset_network, LAYOUT_ACTIVITYEZVIZRESETNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ezviz_set_channel_name, LAYOUT_ACTIVITYEZVIZSETCHANNELNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ezviz_setting, LAYOUT_ACTIVITYEZVIZSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_floor_heating, LAYOUT_ACTIVITYFLOORHEATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fresh_air, LAYOUT_ACTIVITYFRESHAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keeper_add_camera, LAYOUT_ACTIVITYKEEPERADDCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keeper_network, LAYOUT_ACTIVITYKEEPERNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keeper_play_info, LAYOUT_ACTIVITYKEEPERPLAYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keeper_playback, LAYOUT_ACTIVITYKEEPERPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keeper_real_play, LAYOUT_ACTIVITYKEEPERREALPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keeper_record_setting, LAYOUT_ACTIVITYKEEPERRECORDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keeper_setting, LAYOUT_ACTIVITYKEEPERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keeper_sonic, LAYOUT_ACTIVITYKEEPERSONIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keeper_timezone, LAYOUT_ACTIVITYKEEPERTIMEZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keeper_vmd_setting, LAYOUT_ACTIVITYKEEPERVMDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keeper_wifi_setting, LAYOUT_ACTIVITYKEEPERWIFISETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mvp_area_code, LAYOUT_ACTIVITYMVPAREACODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mvp_banning_device, LAYOUT_ACTIVITYMVPBANNINGDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mvp_change_password, LAYOUT_ACTIVITYMVPCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mvp_chose_brand, LAYOUT_ACTIVITYMVPCHOSEBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mvp_chose_model, LAYOUT_ACTIVITYMVPCHOSEMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mvp_device_manager, LAYOUT_ACTIVITYMVPDEVICEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mvp_forget_password, LAYOUT_ACTIVITYMVPFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mvp_login, LAYOUT_ACTIVITYMVPLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mvp_main, LAYOUT_ACTIVITYMVPMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mvp_personal_information, LAYOUT_ACTIVITYMVPPERSONALINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mvp_register, LAYOUT_ACTIVITYMVPREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mvp_scan_device, LAYOUT_ACTIVITYMVPSCANDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mvp_set_temporary_password, LAYOUT_ACTIVITYMVPSETTEMPORARYPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mvp_setting, LAYOUT_ACTIVITYMVPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ring_incoming, LAYOUT_ACTIVITYRINGINCOMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zhiming_cjq, LAYOUT_ACTIVITYZHIMINGCJQ);
    // Put order has no effect on lookups because SparseIntArray sorts keys on insertion. Only the
    // uniqueness of each internal id matters for dispatch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mvp_account_login, LAYOUT_FRAGMENTMVPACCOUNTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mvp_device, LAYOUT_FRAGMENTMVPDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mvp_device_control, LAYOUT_FRAGMENTMVPDEVICECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mvp_home, LAYOUT_FRAGMENTMVPHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mvp_model_list, LAYOUT_FRAGMENTMVPMODELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mvp_phone_login, LAYOUT_FRAGMENTMVPPHONELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mvp_security, LAYOUT_FRAGMENTMVPSECURITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_keeper_play_info, LAYOUT_INCLUDEKEEPERPLAYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mvp_brand, LAYOUT_ITEMMVPBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mvp_device, LAYOUT_ITEMMVPDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mvp_device_group, LAYOUT_ITEMMVPDEVICEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mvp_letter, LAYOUT_ITEMMVPLETTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mvp_lock_list, LAYOUT_ITEMMVPLOCKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mvp_new_device, LAYOUT_ITEMMVPNEWDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mvp_security_list, LAYOUT_ITEMMVPSECURITYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_server_list, LAYOUT_ITEMSERVERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_camera_loading_tips, LAYOUT_LAYOUTCAMERALOADINGTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ezviz_play_control, LAYOUT_LAYOUTEZVIZPLAYCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ezviz_realplay_loading, LAYOUT_LAYOUTEZVIZREALPLAYLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mvp_exhibition, LAYOUT_LAYOUTMVPEXHIBITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mvp_main, LAYOUT_LAYOUTMVPMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mvp_menu, LAYOUT_LAYOUTMVPMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mvp_warning, LAYOUT_LAYOUTMVPWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_record_button, LAYOUT_LAYOUTRECORDBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_item, LAYOUT_LAYOUTSETTINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_temporary_password, LAYOUT_LAYOUTTEMPORARYPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    // This internal id must match the case label in internalGetViewDataBinding1. With a mismatch,
    // a correctly tagged root would reach a different case and fail that case's tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar_with_search, LAYOUT_LAYOUTTOOLBARWITHSEARCH);
  }

  /**
   * Builds the binding for a single-root layout in four steps. It translates the id, returns null
   * for unregistered layouts, requires a tag on the root, then routes by block to the switch that
   * checks the tag and constructs the binding. Example: R.layout.fragment_mvp_security maps to 51,
   * and (51 - 1) / 50 gives 1. internalGetViewDataBinding1 then returns a
   * FragmentMvpSecurityBindingImpl when the tag equals "layout/fragment_mvp_security_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layoutId not put in the static block comes back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the registered ids 1 to 72 pass this test. For 0 the method never reads the view's tag
    // and falls straight through to null, so an unknown layout gets null rather than an exception.
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed to the block method, so the null test below covers
      // every case in both blocks.
      final Object tag = view.getTag();
      if(tag == null) {
        // A registered layout whose root has no tag fails here with a RuntimeException. It never
        // reaches its case, where the equals test would otherwise have reported it as an invalid
        // tag.
        throw new RuntimeException("view must have a tag");
      }
      // internal ids are handled in blocks of 50 per lookup method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Integer division puts ids 1 to 50 into index 0 and ids 51 to 100 into index 1. The highest
      // id is 72, so no other index occurs. An index of 2 or more would match no case, leave the
      // switch, and return null.
      switch(methodIndex) {
        case 0: {
          // Ids 1 through 50 cover the 44 activity layouts and the first six fragment layouts.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Ids 51 through 72 cover the last fragment, the include, the item layouts and the
          // layout_ entries.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only for unregistered layouts. Each registered id leads to a case that either
    // returns a binding or throws.
    return null;
  }

  /**
   * Handles internal ids 1 to 50. Each case accepts only the one tag literal for its layout. On a
   * match it constructs the binding class for that layout on the given view with the given
   * component. Otherwise it throws IllegalArgumentException naming the layout and the tag it
   * received.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The switch works on the internal id, so its labels are the small constants declared above,
    // not the R.layout values.
    switch(internalId) {
      case  LAYOUT_ACTIVITYAIRSWITCH: {
        // equals is called on the literal, so the tag may be any Object. A tag of another type
        // fails the test, and so does a string for a different layout; both drop to the throw.
        // Example: a root tagged "layout/activity_chose_server_0" but passed with the
        // activity_air_switch layout id ends in the exception, not in a binding of the other
        // class.
        if ("layout/activity_air_switch_0".equals(tag)) {
          // The component is forwarded without any check; this method adds nothing else to the new
          // binding.
          return new ActivityAirSwitchBindingImpl(component, view);
        }
        // The message is built by string concatenation, which calls the tag's toString. tag cannot
        // be null here because getDataBinder has already rejected a null tag before calling this
        // method.
        throw new IllegalArgumentException("The tag for activity_air_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOSESERVER: {
        if ("layout/activity_chose_server_0".equals(tag)) {
          return new ActivityChoseServerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chose_server is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCURRENTSERVER: {
        if ("layout/activity_current_server_0".equals(tag)) {
          return new ActivityCurrentServerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_current_server is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEZVIZADDCAMERA: {
        if ("layout/activity_ezviz_add_camera_0".equals(tag)) {
          return new ActivityEzvizAddCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ezviz_add_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEZVIZALARMSOUND: {
        if ("layout/activity_ezviz_alarm_sound_0".equals(tag)) {
          return new ActivityEzvizAlarmSoundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ezviz_alarm_sound is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEZVIZCONFIGNETWORK: {
        if ("layout/activity_ezviz_config_network_0".equals(tag)) {
          return new ActivityEzvizConfigNetworkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ezviz_config_network is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEZVIZCONFIGWIFI: {
        if ("layout/activity_ezviz_config_wifi_0".equals(tag)) {
          return new ActivityEzvizConfigWifiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ezviz_config_wifi is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEZVIZCONFIGWIRED: {
        if ("layout/activity_ezviz_config_wired_0".equals(tag)) {
          return new ActivityEzvizConfigWiredBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ezviz_config_wired is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEZVIZDEFENCESENSITIVITY: {
        if ("layout/activity_ezviz_defence_sensitivity_0".equals(tag)) {
          return new ActivityEzvizDefenceSensitivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ezviz_defence_sensitivity is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEZVIZDEVICEDEFENCE: {
        if ("layout/activity_ezviz_device_defence_0".equals(tag)) {
          return new ActivityEzvizDeviceDefenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ezviz_device_defence is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEZVIZPLAYBACK: {
        if ("layout/activity_ezviz_play_back_0".equals(tag)) {
          return new ActivityEzvizPlayBackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ezviz_play_back is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEZVIZREALPLAY: {
        if ("layout/activity_ezviz_real_play_0".equals(tag)) {
          return new ActivityEzvizRealPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ezviz_real_play is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEZVIZRESETNETWORK: {
        if ("layout/activity_ezviz_reset_network_0".equals(tag)) {
          return new ActivityEzvizResetNetworkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ezviz_reset_network is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEZVIZSETCHANNELNAME: {
        if ("layout/activity_ezviz_set_channel_name_0".equals(tag)) {
          return new ActivityEzvizSetChannelNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ezviz_set_channel_name is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEZVIZSETTING: {
        if ("layout/activity_ezviz_setting_0".equals(tag)) {
          return new ActivityEzvizSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ezviz_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFLOORHEATING: {
        if ("layout/activity_floor_heating_0".equals(tag)) {
          return new ActivityFloorHeatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_floor_heating is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFRESHAIR: {
        if ("layout/activity_fresh_air_0".equals(tag)) {
          return new ActivityFreshAirBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fresh_air is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKEEPERADDCAMERA: {
        if ("layout/activity_keeper_add_camera_0".equals(tag)) {
          return new ActivityKeeperAddCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_keeper_add_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKEEPERNETWORK: {
        if ("layout/activity_keeper_network_0".equals(tag)) {
          return new ActivityKeeperNetworkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_keeper_network is invalid. Received: " + tag);
      }
      // This tag differs from the one for include_keeper_play_info, which has internal id 52 in
      // the other block. The two layouts have separate ids and separate cases, and a root from one
      // is rejected when passed with the other's layout id.
      case  LAYOUT_ACTIVITYKEEPERPLAYINFO: {
        if ("layout/activity_keeper_play_info_0".equals(tag)) {
          return new ActivityKeeperPlayInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_keeper_play_info is invalid. Received: " + tag);
      }
      // The tag literal must follow the layout name exactly, character for character. This name
      // has no underscore inside playback, unlike the play_back layout at id 11, and swapping the
      // two spellings would make the equals test fail.
      case  LAYOUT_ACTIVITYKEEPERPLAYBACK: {
        if ("layout/activity_keeper_playback_0".equals(tag)) {
          return new ActivityKeeperPlaybackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_keeper_playback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKEEPERREALPLAY: {
        if ("layout/activity_keeper_real_play_0".equals(tag)) {
          return new ActivityKeeperRealPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_keeper_real_play is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKEEPERRECORDSETTING: {
        if ("layout/activity_keeper_record_setting_0".equals(tag)) {
          return new ActivityKeeperRecordSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_keeper_record_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKEEPERSETTING: {
        if ("layout/activity_keeper_setting_0".equals(tag)) {
          return new ActivityKeeperSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_keeper_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKEEPERSONIC: {
        if ("layout/activity_keeper_sonic_0".equals(tag)) {
          return new ActivityKeeperSonicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_keeper_sonic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKEEPERTIMEZONE: {
        if ("layout/activity_keeper_timezone_0".equals(tag)) {
          return new ActivityKeeperTimezoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_keeper_timezone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKEEPERVMDSETTING: {
        if ("layout/activity_keeper_vmd_setting_0".equals(tag)) {
          return new ActivityKeeperVmdSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_keeper_vmd_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKEEPERWIFISETTING: {
        if ("layout/activity_keeper_wifi_setting_0".equals(tag)) {
          return new ActivityKeeperWifiSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_keeper_wifi_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMVPAREACODE: {
        if ("layout/activity_mvp_area_code_0".equals(tag)) {
          return new ActivityMvpAreaCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mvp_area_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMVPBANNINGDEVICE: {
        if ("layout/activity_mvp_banning_device_0".equals(tag)) {
          return new ActivityMvpBanningDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mvp_banning_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMVPCHANGEPASSWORD: {
        if ("layout/activity_mvp_change_password_0".equals(tag)) {
          return new ActivityMvpChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mvp_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMVPCHOSEBRAND: {
        if ("layout/activity_mvp_chose_brand_0".equals(tag)) {
          return new ActivityMvpChoseBrandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mvp_chose_brand is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMVPCHOSEMODEL: {
        if ("layout/activity_mvp_chose_model_0".equals(tag)) {
          return new ActivityMvpChoseModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mvp_chose_model is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMVPDEVICEMANAGER: {
        if ("layout/activity_mvp_device_manager_0".equals(tag)) {
          return new ActivityMvpDeviceManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mvp_device_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMVPFORGETPASSWORD: {
        if ("layout/activity_mvp_forget_password_0".equals(tag)) {
          return new ActivityMvpForgetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mvp_forget_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMVPLOGIN: {
        if ("layout/activity_mvp_login_0".equals(tag)) {
          return new ActivityMvpLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mvp_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMVPMAIN: {
        if ("layout/activity_mvp_main_0".equals(tag)) {
          return new ActivityMvpMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mvp_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMVPPERSONALINFORMATION: {
        if ("layout/activity_mvp_personal_information_0".equals(tag)) {
          return new ActivityMvpPersonalInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mvp_personal_information is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMVPREGISTER: {
        if ("layout/activity_mvp_register_0".equals(tag)) {
          return new ActivityMvpRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mvp_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMVPSCANDEVICE: {
        if ("layout/activity_mvp_scan_device_0".equals(tag)) {
          return new ActivityMvpScanDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mvp_scan_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMVPSETTEMPORARYPASSWORD: {
        if ("layout/activity_mvp_set_temporary_password_0".equals(tag)) {
          return new ActivityMvpSetTemporaryPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mvp_set_temporary_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMVPSETTING: {
        if ("layout/activity_mvp_setting_0".equals(tag)) {
          return new ActivityMvpSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mvp_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRINGINCOMING: {
        if ("layout/activity_ring_incoming_0".equals(tag)) {
          return new ActivityRingIncomingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ring_incoming is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYZHIMINGCJQ: {
        if ("layout/activity_zhiming_cjq_0".equals(tag)) {
          return new ActivityZhimingCjqBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_zhiming_cjq is invalid. Received: " + tag);
      }
      // The fragment layouts follow the same pattern as the activities. The dispatch does not tell
      // activity, fragment and item layouts apart; only the internal id decides the case.
      case  LAYOUT_FRAGMENTMVPACCOUNTLOGIN: {
        if ("layout/fragment_mvp_account_login_0".equals(tag)) {
          return new FragmentMvpAccountLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mvp_account_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMVPDEVICE: {
        if ("layout/fragment_mvp_device_0".equals(tag)) {
          return new FragmentMvpDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mvp_device is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMVPDEVICECONTROL: {
        if ("layout/fragment_mvp_device_control_0".equals(tag)) {
          return new FragmentMvpDeviceControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mvp_device_control is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMVPHOME: {
        if ("layout/fragment_mvp_home_0".equals(tag)) {
          return new FragmentMvpHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mvp_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMVPMODELLIST: {
        if ("layout/fragment_mvp_model_list_0".equals(tag)) {
          return new FragmentMvpModelListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mvp_model_list is invalid. Received: " + tag);
      }
      // Id 50 is the last case in this block. A case for 51 written here would never run, because
      // getDataBinder sends 51 to internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTMVPPHONELOGIN: {
        if ("layout/fragment_mvp_phone_login_0".equals(tag)) {
          return new FragmentMvpPhoneLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mvp_phone_login is invalid. Received: " + tag);
      }
    }
    // getDataBinder sends only ids 1 to 50 here, and each has a case above that returns or throws.
    // This null is therefore returned only for an id outside that range.
    return null;
  }

  /**
   * Handles internal ids 51 to 72 in the same way as internalGetViewDataBinding0: an exact tag
   * match constructs the binding and anything else throws. The block has room for ids up to 100
   * before getDataBinder would produce a third index.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 51 is the one fragment layout that falls past the first block of 50, so its case lives
      // here and not with the other fragments.
      case LAYOUT_FRAGMENTMVPSECURITY: {
        if ("layout/fragment_mvp_security_0".equals(tag)) {
          return new FragmentMvpSecurityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mvp_security is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEKEEPERPLAYINFO: {
        if ("layout/include_keeper_play_info_0".equals(tag)) {
          return new IncludeKeeperPlayInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_keeper_play_info is invalid. Received: " + tag);
      }
      // Item layouts, ids 53 to 60, are checked like every other layout. The tag test depends only
      // on the tag value, not on where the view is placed.
      case  LAYOUT_ITEMMVPBRAND: {
        if ("layout/item_mvp_brand_0".equals(tag)) {
          return new ItemMvpBrandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mvp_brand is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMVPDEVICE: {
        if ("layout/item_mvp_device_0".equals(tag)) {
          return new ItemMvpDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mvp_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMVPDEVICEGROUP: {
        if ("layout/item_mvp_device_group_0".equals(tag)) {
          return new ItemMvpDeviceGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mvp_device_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMVPLETTER: {
        if ("layout/item_mvp_letter_0".equals(tag)) {
          return new ItemMvpLetterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mvp_letter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMVPLOCKLIST: {
        if ("layout/item_mvp_lock_list_0".equals(tag)) {
          return new ItemMvpLockListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mvp_lock_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMVPNEWDEVICE: {
        if ("layout/item_mvp_new_device_0".equals(tag)) {
          return new ItemMvpNewDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mvp_new_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMVPSECURITYLIST: {
        if ("layout/item_mvp_security_list_0".equals(tag)) {
          return new ItemMvpSecurityListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mvp_security_list is invalid. Received: " + tag);
      }
      // Id 60 is the last item layout. Its tag literal has no mvp segment, matching its layout
      // name item_server_list.
      case  LAYOUT_ITEMSERVERLIST: {
        if ("layout/item_server_list_0".equals(tag)) {
          return new ItemServerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_server_list is invalid. Received: " + tag);
      }
      // The layout_ entries, ids 61 to 72, start here.
      case  LAYOUT_LAYOUTCAMERALOADINGTIPS: {
        if ("layout/layout_camera_loading_tips_0".equals(tag)) {
          return new LayoutCameraLoadingTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_camera_loading_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEZVIZPLAYCONTROL: {
        if ("layout/layout_ezviz_play_control_0".equals(tag)) {
          return new LayoutEzvizPlayControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_ezviz_play_control is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEZVIZREALPLAYLOADING: {
        if ("layout/layout_ezviz_realplay_loading_0".equals(tag)) {
          return new LayoutEzvizRealplayLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_ezviz_realplay_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMVPEXHIBITION: {
        if ("layout/layout_mvp_exhibition_0".equals(tag)) {
          return new LayoutMvpExhibitionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mvp_exhibition is invalid. Received: " + tag);
      }
      // layout_mvp_main (65) and activity_mvp_main (37) are distinct layouts with distinct tags
      // and binding classes. A root tagged for one but passed with the other's layout id reaches
      // the other's case and throws.
      case  LAYOUT_LAYOUTMVPMAIN: {
        if ("layout/layout_mvp_main_0".equals(tag)) {
          return new LayoutMvpMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mvp_main is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMVPMENU: {
        if ("layout/layout_mvp_menu_0".equals(tag)) {
          return new LayoutMvpMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mvp_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMVPWARNING: {
        if ("layout/layout_mvp_warning_0".equals(tag)) {
          return new LayoutMvpWarningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mvp_warning is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRECORDBUTTON: {
        if ("layout/layout_record_button_0".equals(tag)) {
          return new LayoutRecordButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_record_button is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGITEM: {
        if ("layout/layout_setting_item_0".equals(tag)) {
          return new LayoutSettingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_setting_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTEMPORARYPASSWORD: {
        if ("layout/layout_temporary_password_0".equals(tag)) {
          return new LayoutTemporaryPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_temporary_password is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTOOLBAR: {
        if ("layout/layout_toolbar_0".equals(tag)) {
          return new LayoutToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
      }
      // Id 72 is the last registered internal id and the last case in either block.
      case  LAYOUT_LAYOUTTOOLBARWITHSEARCH: {
        if ("layout/layout_toolbar_with_search_0".equals(tag)) {
          return new LayoutToolbarWithSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar_with_search is invalid. Received: " + tag);
      }
    }
    // Ids reaching this method from getDataBinder are at most 72, and each of 51 to 72 has a case.
    // This null is returned only when a caller passes an id outside that set.
    return null;
  }

  /**
   * Multi-root variant, called with every root view of one layout. A null or empty array gives
   * null at once. Otherwise a registered layout must have a tag on its first root. The switch
   * below has no cases, so a registered layout with a tag still returns null; none of the 72
   * layouts gets a binding through this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Tested before views[0] is read, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method; 0 again means the layout is unregistered.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read; the other elements of views are never inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A registered layout whose first root lacks a tag throws here, even though the method
        // would otherwise have returned null.
        throw new RuntimeException("view must have a tag");
      }
      // With no case labels, this switch does nothing for any id, and control goes to the final
      // return.
      switch(localizedLayoutId) {
      }
    }
    // Every path through this method that does not throw ends here with null.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to the R.layout value of its layout. That value
   * can be passed back to getDataBinder, whose case then accepts the same tag. An unknown or null
   * tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching InnerLayoutIdLookup, so such a call does not
    // initialize that class.
    if (tag == null) {
      return 0;
    }
    // The first call with a non-null tag runs InnerLayoutIdLookup's static initializer, which
    // fills all 72 entries; later calls only read. Matching uses String equality and is exact.
    // "layout/item_mvp_device_0" finds item_mvp_device, while a tag that differs in case or suffix
    // finds nothing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an absent key. The conditional turns that into 0 before
    // unboxing, which would otherwise throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the string stored in InnerBrLookup for the id. Ids 0, 1 and 2 give its three entries,
   * and any other id, including a negative one, gives null because SparseArray.get returns null
   * for an absent key. The first call initializes InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns two other mapper instances, created anew on every call. The first comes from the
   * baseAdapters package and the second from another package. This class keeps no reference to
   * them, so repeated calls give different objects.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Both dependencies share this class's simple name DataBinderMapperImpl. They must be written
    // fully qualified, because the unqualified name here refers to this class itself.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    // ArrayList keeps insertion order, so the baseAdapters mapper is always at index 0 and this
    // one at index 1.
    result.add(new com.valsadex.keepercamera.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the strings returned by convertBrIdToString. It is a nested class with its own static
   * initializer, so it is loaded and filled only when convertBrIdToString first reads sKeys, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 3 equals the number of puts below, so the array does not need to grow
     * during initialization.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // The keys run densely from 0 to 2. Any id outside that range has no entry and gives null in
      // convertBrIdToString.
      sKeys.put(0, "_all");
      sKeys.put(1, "showUnderline");
      sKeys.put(2, "title");
    }
  }

  /**
   * Tag-string to layout table read by getLayoutId. It holds the same 72 layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same literals the switch cases compare against. If
   * these disagree, getLayoutId can return a layout whose case then rejects the very tag that
   * produced it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 72 is rounded up to a table of 128 buckets. At the default load
     * factor of 0.75 the resize threshold is 96, so the 72 puts below never trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(72);

    static {
      // Each key is the exact tag literal that the matching case in the block methods tests. Each
      // value is the R.layout value, not the internal id, so getLayoutId hands back what
      // getDataBinder expects as layoutId.
      sKeys.put("layout/activity_air_switch_0", com.cyterel.smarthome.R.layout.activity_air_switch);
      sKeys.put("layout/activity_chose_server_0", com.cyterel.smarthome.R.layout.activity_chose_server);
      sKeys.put("layout/activity_current_server_0", com.cyterel.smarthome.R.layout.activity_current_server);
      sKeys.put("layout/activity_ezviz_add_camera_0", com.cyterel.smarthome.R.layout.activity_ezviz_add_camera);
      sKeys.put("layout/activity_ezviz_alarm_sound_0", com.cyterel.smarthome.R.layout.activity_ezviz_alarm_sound);
      sKeys.put("layout/activity_ezviz_config_network_0", com.cyterel.smarthome.R.layout.activity_ezviz_config_network);
      sKeys.put("layout/activity_ezviz_config_wifi_0", com.cyterel.smarthome.R.layout.activity_ezviz_config_wifi);
      sKeys.put("layout/activity_ezviz_config_wired_0", com.cyterel.smarthome.R.layout.activity_ezviz_config_wired);
      sKeys.put("layout/activity_ezviz_defence_sensitivity_0", com.cyterel.smarthome.R.layout.activity_ezviz_defence_sensitivity);
      sKeys.put("layout/activity_ezviz_device_defence_0", com.cyterel.smarthome.R.layout.activity_ezviz_device_defence);
      sKeys.put("layout/activity_ezviz_play_back_0", com.cyterel.smarthome.R.layout.activity_ezviz_play_back);
      sKeys.put("layout/activity_ezviz_real_play_0", com.cyterel.smarthome.R.layout.activity_ezviz_real_play);
      sKeys.put("layout/activity_ezviz_reset_network_0", com.cyterel.smarthome.R.layout.activity_ezviz_reset_network);
      sKeys.put("layout/activity_ezviz_set_channel_name_0", com.cyterel.smarthome.R.layout.activity_ezviz_set_channel_name);
      sKeys.put("layout/activity_ezviz_setting_0", com.cyterel.smarthome.R.layout.activity_ezviz_setting);
      sKeys.put("layout/activity_floor_heating_0", com.cyterel.smarthome.R.layout.activity_floor_heating);
      sKeys.put("layout/activity_fresh_air_0", com.cyterel.smarthome.R.layout.activity_fresh_air);
      sKeys.put("layout/activity_keeper_add_camera_0", com.cyterel.smarthome.R.layout.activity_keeper_add_camera);
      sKeys.put("layout/activity_keeper_network_0", com.cyterel.smarthome.R.layout.activity_keeper_network);
      sKeys.put("layout/activity_keeper_play_info_0", com.cyterel.smarthome.R.layout.activity_keeper_play_info);
      sKeys.put("layout/activity_keeper_playback_0", com.cyterel.smarthome.R.layout.activity_keeper_playback);
      sKeys.put("layout/activity_keeper_real_play_0", com.cyterel.smarthome.R.layout.activity_keeper_real_play);
      sKeys.put("layout/activity_keeper_record_setting_0", com.cyterel.smarthome.R.layout.activity_keeper_record_setting);
      sKeys.put("layout/activity_keeper_setting_0", com.cyterel.smarthome.R.layout.activity_keeper_setting);
      sKeys.put("layout/activity_keeper_sonic_0", com.cyterel.smarthome.R.layout.activity_keeper_sonic);
      sKeys.put("layout/activity_keeper_timezone_0", com.cyterel.smarthome.R.layout.activity_keeper_timezone);
      sKeys.put("layout/activity_keeper_vmd_setting_0", com.cyterel.smarthome.R.layout.activity_keeper_vmd_setting);
      sKeys.put("layout/activity_keeper_wifi_setting_0", com.cyterel.smarthome.R.layout.activity_keeper_wifi_setting);
      sKeys.put("layout/activity_mvp_area_code_0", com.cyterel.smarthome.R.layout.activity_mvp_area_code);
      sKeys.put("layout/activity_mvp_banning_device_0", com.cyterel.smarthome.R.layout.activity_mvp_banning_device);
      sKeys.put("layout/activity_mvp_change_password_0", com.cyterel.smarthome.R.layout.activity_mvp_change_password);
      sKeys.put("layout/activity_mvp_chose_brand_0", com.cyterel.smarthome.R.layout.activity_mvp_chose_brand);
      sKeys.put("layout/activity_mvp_chose_model_0", com.cyterel.smarthome.R.layout.activity_mvp_chose_model);
      sKeys.put("layout/activity_mvp_device_manager_0", com.cyterel.smarthome.R.layout.activity_mvp_device_manager);
      sKeys.put("layout/activity_mvp_forget_password_0", com.cyterel.smarthome.R.layout.activity_mvp_forget_password);
      sKeys.put("layout/activity_mvp_login_0", com.cyterel.smarthome.R.layout.activity_mvp_login);
      sKeys.put("layout/activity_mvp_main_0", com.cyterel.smarthome.R.layout.activity_mvp_main);
      sKeys.put("layout/activity_mvp_personal_information_0", com.cyterel.smarthome.R.layout.activity_mvp_personal_information);
      sKeys.put("layout/activity_mvp_register_0", com.cyterel.smarthome.R.layout.activity_mvp_register);
      sKeys.put("layout/activity_mvp_scan_device_0", com.cyterel.smarthome.R.layout.activity_mvp_scan_device);
      sKeys.put("layout/activity_mvp_set_temporary_password_0", com.cyterel.smarthome.R.layout.activity_mvp_set_temporary_password);
      sKeys.put("layout/activity_mvp_setting_0", com.cyterel.smarthome.R.layout.activity_mvp_setting);
      sKeys.put("layout/activity_ring_incoming_0", com.cyterel.smarthome.R.layout.activity_ring_incoming);
      sKeys.put("layout/activity_zhiming_cjq_0", com.cyterel.smarthome.R.layout.activity_zhiming_cjq);
      sKeys.put("layout/fragment_mvp_account_login_0", com.cyterel.smarthome.R.layout.fragment_mvp_account_login);
      sKeys.put("layout/fragment_mvp_device_0", com.cyterel.smarthome.R.layout.fragment_mvp_device);
      sKeys.put("layout/fragment_mvp_device_control_0", com.cyterel.smarthome.R.layout.fragment_mvp_device_control);
      sKeys.put("layout/fragment_mvp_home_0", com.cyterel.smarthome.R.layout.fragment_mvp_home);
      sKeys.put("layout/fragment_mvp_model_list_0", com.cyterel.smarthome.R.layout.fragment_mvp_model_list);
      sKeys.put("layout/fragment_mvp_phone_login_0", com.cyterel.smarthome.R.layout.fragment_mvp_phone_login);
      // fragment_mvp_security sits with the other fragments here, although its internal id of 51
      // puts it in the second dispatch block. This table has no blocks, and its order has no
      // effect.
      sKeys.put("layout/fragment_mvp_security_0", com.cyterel.smarthome.R.layout.fragment_mvp_security);
      sKeys.put("layout/include_keeper_play_info_0", com.cyterel.smarthome.R.layout.include_keeper_play_info);
      sKeys.put("layout/item_mvp_brand_0", com.cyterel.smarthome.R.layout.item_mvp_brand);
      sKeys.put("layout/item_mvp_device_0", com.cyterel.smarthome.R.layout.item_mvp_device);
      sKeys.put("layout/item_mvp_device_group_0", com.cyterel.smarthome.R.layout.item_mvp_device_group);
      sKeys.put("layout/item_mvp_letter_0", com.cyterel.smarthome.R.layout.item_mvp_letter);
      sKeys.put("layout/item_mvp_lock_list_0", com.cyterel.smarthome.R.layout.item_mvp_lock_list);
      sKeys.put("layout/item_mvp_new_device_0", com.cyterel.smarthome.R.layout.item_mvp_new_device);
      sKeys.put("layout/item_mvp_security_list_0", com.cyterel.smarthome.R.layout.item_mvp_security_list);
      sKeys.put("layout/item_server_list_0", com.cyterel.smarthome.R.layout.item_server_list);
      sKeys.put("layout/layout_camera_loading_tips_0", com.cyterel.smarthome.R.layout.layout_camera_loading_tips);
      sKeys.put("layout/layout_ezviz_play_control_0", com.cyterel.smarthome.R.layout.layout_ezviz_play_control);
      sKeys.put("layout/layout_ezviz_realplay_loading_0", com.cyterel.smarthome.R.layout.layout_ezviz_realplay_loading);
      sKeys.put("layout/layout_mvp_exhibition_0", com.cyterel.smarthome.R.layout.layout_mvp_exhibition);
      sKeys.put("layout/layout_mvp_main_0", com.cyterel.smarthome.R.layout.layout_mvp_main);
      sKeys.put("layout/layout_mvp_menu_0", com.cyterel.smarthome.R.layout.layout_mvp_menu);
      sKeys.put("layout/layout_mvp_warning_0", com.cyterel.smarthome.R.layout.layout_mvp_warning);
      sKeys.put("layout/layout_record_button_0", com.cyterel.smarthome.R.layout.layout_record_button);
      sKeys.put("layout/layout_setting_item_0", com.cyterel.smarthome.R.layout.layout_setting_item);
      sKeys.put("layout/layout_temporary_password_0", com.cyterel.smarthome.R.layout.layout_temporary_password);
      sKeys.put("layout/layout_toolbar_0", com.cyterel.smarthome.R.layout.layout_toolbar);
      // The last of the 72 entries, matching the highest internal id and the last case of
      // internalGetViewDataBinding1.
      sKeys.put("layout/layout_toolbar_with_search_0", com.cyterel.smarthome.R.layout.layout_toolbar_with_search);
    }
  }
}
