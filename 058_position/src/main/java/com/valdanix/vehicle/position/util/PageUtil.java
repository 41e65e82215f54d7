/*
 * Splits one global page, given as page index and size, across consecutive collections of known
 * sizes into per-collection skip and take values, each tagged with its collection's position in
 * the counts array.
 */
package com.valdanix.vehicle.position.util;

import java.util.ArrayList;
import java.util.List;

public class PageUtil {

    public static List<PageParam> calPageParams(int[] arrayCounts, int pageIndex, int pageSize) {
        int totalCount = 0;
        int totalSkip = pageIndex * pageSize;
        List<PageParam> pageParams = new ArrayList<PageParam>();
        for (int i = 0; i < arrayCounts.length; i++) {
            totalCount += arrayCounts[i];
            // Collections that end at or before the skipped rows contribute nothing; with counts
            // {3,5}, page 1 and size 4, the first is passed over and the second yields skip 1,
            // size 4.
            if (totalCount > totalSkip) {
                // 该页起点跳过的数据
                int skip = arrayCounts[i] - (totalCount - totalSkip);
                skip = skip < 0 ? 0 : skip;
                // 该页起点需要取到的数据
                int pSize;
                if ((totalCount - totalSkip) <= pageSize) {// 需要该集合全部都取出来，并补充到下页起点
                    pSize = arrayCounts[i] - skip;
                } else {// 该集合中的数据，并不能全部取出来，只取满足这页剩余的条数
                    pSize = arrayCounts[i] - (totalCount - totalSkip - pageSize);
                    pSize = pSize > pageSize ? pageSize : pSize;
                }
                // Empty collections, and those after the page is full, compute a non-positive size
                // and are left out.
                if (pSize > 0) {
                    pageParams.add(new PageParam(skip, pSize, i));
                }
            }
        }
        return pageParams;
    }

    public static class PageParam {

        private int skip;

        private int pageSize;

        private int index;

        public PageParam(int skip, int pageSize, int index) {
            this.skip = skip;
            this.pageSize = pageSize;
            this.index = index;
        }

        public int getSkip() {
            return skip;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getIndex() {
            return index;
        }

    }

}
