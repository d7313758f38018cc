/*
 * Callback contract for code matching: four pushes report its outcomes, two of them carrying the
 * matched device and two carrying nothing.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.MatchCodeDevice;

/**
 * Receives the match code results of the camera SDK (see MatchCodeImplement).
 */
public interface MatchCodeInterface {

	public void push_MatchcodeExist(MatchCodeDevice data);

	public void push_MatchcodeSuccess(MatchCodeDevice data);

	public void push_MatchcodeTimeout();

	public void push_MatchcodeInvalid();
}
