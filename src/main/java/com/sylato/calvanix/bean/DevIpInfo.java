/*
 * Plain holder of a device's network settings, with no logic of its own. Each address appears as a
 * packed word, four octet fields and text, and nothing here keeps those forms in step, so whoever
 * fills one form must fill the others.
 */
package com.sylato.calvanix.bean;

import java.io.Serializable;

/**
 * Network settings of a device: addresses as words (first octet in the high byte), as octets and
 * as dotted text, DHCP and the link type.
 */
public class DevIpInfo implements Serializable {
	public int ip;
	public int ip1, ip2, ip3, ip4;
	public String ipAddress = "";
	public int mask;
	public int mask1, mask2, mask3, mask4;
	public String maskAddress = "";
	public String subNetMask = "";
	public int gateway;
	public int gateway1, gateway2, gateway3, gateway4;
	public String gatewayAddress = "";
	public int dns;
	public int dns1, dns2, dns3, dns4;
	public String dnsAddress = "";
	public boolean dhcp;
	public boolean fgDhcp;
	/** 0 wired, 1 Wi-Fi. */
	public int netMode;
	public int curLinkType;
}
