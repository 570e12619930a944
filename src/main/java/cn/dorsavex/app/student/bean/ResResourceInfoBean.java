package cn.dorsavex.app.student.bean;

import cn.dorsavex.app.student.bean.common.HolidayResBean;

/**
 * The resource appapi/common/resource/getResResourseInfoById answers, as CommonPresenter reads it
 * into HolidayResBean.
 */
public class ResResourceInfoBean extends HolidayResBean {
}
