/*
 * Plain reservation record with id, nickname, time and amount strings; unlike YuyueItemBean it is
 * not Serializable and has no actual amount.
 */
package com.brameria.jinhengshan.home.bean;

public class YesOrNoYuyue {


    public String id;
    public String name;	//预约用户昵称
    public String createtime;	//预约时间
    public String investmoney;	//预约金额

    @Override
    public String toString() {
        return "YesOrNoYuyue [id=" + id + ", name=" + name + ", createtime=" + createtime
                + ", investmoney=" + investmoney +  "]";
    }
}
