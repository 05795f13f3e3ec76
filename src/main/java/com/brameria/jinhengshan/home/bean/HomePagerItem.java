/*
 * Carousel image record whose picaddr HomePagerAdapter loads; no serialVersionUID is declared, so
 * Java computes one from the class shape.
 */
package com.brameria.jinhengshan.home.bean;

import java.io.Serializable;

/**
 * 首页轮播图
 * 
 *
 */
public class HomePagerItem implements Serializable {

	public String id;
	public String picaddr;	//图片
	public String linkurl;

	@Override
	public String toString() {
		return "HomePagerItem [id=" + id + ", picaddr=" + picaddr + ", linkurl=" + linkurl + "]";
	}
	
}
