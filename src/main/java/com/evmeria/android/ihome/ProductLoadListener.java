package com.evmeria.android.ihome;

import java.util.ArrayList;

/**
 * 加载四件套相关数据后的通知.
 */
public interface ProductLoadListener {

    /**
     * 四件套数据为空时.
     */
    public void showEmpty();

    /**
     * 有四件套数据时展示.
     *
     * @param list 四件套列表
     * @param followProduct 是否选中最后一个
     */
    public void showList(ArrayList<JsonMap> list, boolean followProduct);

}
