package com.valdanix.vehicle.oil.mongo.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 跨集合分页: 由各集合(按顺序)的记录数算出每个集合要跳过和读取的条数
 */
public class PageUtil {

    public static List<PageParam> calPageParams(int[] counts, int pageIndex, int pageSize) {
        List<PageParam> params = new ArrayList<>();
        int skip = pageIndex * pageSize;
        int left = pageSize;
        for (int i = 0; i < counts.length && left > 0; i++) {
            if (skip >= counts[i]) {
                skip -= counts[i];
                continue;
            }
            int size = Math.min(counts[i] - skip, left);
            params.add(new PageParam(i, skip, size));
            left -= size;
            skip = 0;
        }
        return params;
    }

    public static class PageParam {
        // 集合的序号
        private final int index;
        private final int skip;
        private final int pageSize;

        public PageParam(int index, int skip, int pageSize) {
            this.index = index;
            this.skip = skip;
            this.pageSize = pageSize;
        }

        public int getIndex() {
            return index;
        }

        public int getSkip() {
            return skip;
        }

        public int getPageSize() {
            return pageSize;
        }
    }
}
