/*
 * One page of list items plus paging counts, on top of BaseBean's error and message.
 */
package com.zenbera.ysq.bean.disc;

import com.zenbera.ysq.bean.BaseBean;

import java.util.List;

public class DData<T> extends BaseBean {

    public List<T> list;

    public int pageIndex;

    public int recordCount;

    public int pageSize;

}
