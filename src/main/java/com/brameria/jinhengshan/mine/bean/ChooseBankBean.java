/*
 * Serializable pair of an id and a bank name, with a toString that prints both.
 */
package com.brameria.jinhengshan.mine.bean;

import java.io.Serializable;

public class ChooseBankBean implements Serializable {

	private static final long serialVersionUID = -4668246817634085588L;

	public String id;
	public String bankname;
	
	
	@Override
	public String toString() {
		return "ChooseBankBean [id=" + id + ", bankname=" + bankname + "]";
	}

	
	
}
