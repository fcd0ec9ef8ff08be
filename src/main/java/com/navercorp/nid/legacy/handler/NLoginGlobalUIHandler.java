/*
 * Base for UI callbacks that carries a ready flag, which starts true and can be cleared or set.
 */
package com.navercorp.nid.legacy.handler;

public class NLoginGlobalUIHandler {
	private boolean ready = true;
	
	NLoginGlobalUIHandler() { }
	
	protected void markNotReady() {
		this.ready = false;
	}
	
	public void changeReadyStatue(boolean status) {
		this.ready = status;
	}
	
	public boolean getReadyStatus() {
		return ready;
	}
}
