/*
 * Display-oriented copy of a device record with renamed fields, built from SDevInfoV2 by convert
 * or, for lists, by convertList. Unlike the source it is not Parcelable, and the source's cid is
 * not carried over.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import java.util.ArrayList;
import java.util.List;

public class SDevInfoV2ForShow {
    private String device_id; //设备id号
    private String add_time; //添加时间
    private String add_type; //添加方式
    private String confirm_dev_id; //设备确认设备
    private String sec_power_start; //安全权限有效期起始时间
    private String sec_power_end; //安全权限有效期结束时间

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_type() {
        return add_type;
    }

    public void setAdd_type(String add_type) {
        this.add_type = add_type;
    }

    public String getConfirm_dev_id() {
        return confirm_dev_id;
    }

    public void setConfirm_dev_id(String confirm_dev_id) {
        this.confirm_dev_id = confirm_dev_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getSec_power_end() {
        return sec_power_end;
    }

    public void setSec_power_end(String sec_power_end) {
        this.sec_power_end = sec_power_end;
    }

    public String getSec_power_start() {
        return sec_power_start;
    }

    public void setSec_power_start(String sec_power_start) {
        this.sec_power_start = sec_power_start;
    }

    /**
     * 转换为显示的实体类
     */
    public static SDevInfoV2ForShow convert(SDevInfoV2 sDevInfoV2) {
        // A null input gives null rather than an empty object.
        if (sDevInfoV2 == null) {
            return null;
        }
        SDevInfoV2ForShow sDevInfoV2ForShow = new SDevInfoV2ForShow();
        // The serial number becomes device_id, and start and end map to the security permission
        // period fields; addTime, addType and confirmDevice keep their meaning under snake_case
        // names.
        sDevInfoV2ForShow.setDevice_id(sDevInfoV2.getSn());
        sDevInfoV2ForShow.setAdd_time(sDevInfoV2.getAddTime());
        sDevInfoV2ForShow.setAdd_type(sDevInfoV2.getAddType());
        sDevInfoV2ForShow.setConfirm_dev_id(sDevInfoV2.getConfirmDevice());
        sDevInfoV2ForShow.setSec_power_start(sDevInfoV2.getStart());
        sDevInfoV2ForShow.setSec_power_end(sDevInfoV2.getEnd());
        return sDevInfoV2ForShow;
    }

    public static List<SDevInfoV2ForShow> convertList(List<SDevInfoV2> list) {
        // Returns null, not an empty list, for a null or empty input.
        if (list == null || list.size() <= 0) {
            return null;
        }
        // Sized to the input, and order is kept; a null element becomes a null entry because
        // convert returns null for it, so a list of three with one null yields three entries.
        List<SDevInfoV2ForShow> result = new ArrayList<>(list.size());
        for (SDevInfoV2 sDevInfoV2 : list) {
            result.add(convert(sDevInfoV2));
        }
        return result;
    }
}
