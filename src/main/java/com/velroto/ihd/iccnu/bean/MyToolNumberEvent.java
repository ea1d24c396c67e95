package com.velroto.ihd.iccnu.bean;

/**
 * EventBus event for the toolbar. Action 0 carries the unread message count.
 */
public class MyToolNumberEvent {

	private int action;
	private int number;

	public MyToolNumberEvent(int action, int number) {
		this.action = action;
		this.number = number;
	}

	public int getAction() {
		return action;
	}

	public int getNumber() {
		return number;
	}
}
