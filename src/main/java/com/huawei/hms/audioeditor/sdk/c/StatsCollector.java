package com.huawei.hms.audioeditor.sdk.c;

import java.util.HashMap;
import java.util.Map;

/**
 * Accumulates counters per key, grouped into buckets by a first key.
 */
class StatsCollector {
    private final Object objs = new Object();
    private Map<String, Bucket> buckets = new HashMap();

    private static class Bucket {
        private final Object objs;
        private Map<String, Long> counts;

        private Bucket() {
            this.objs = new Object();
            this.counts = new HashMap();
        }

        /**
         * Null keys are ignored; a key seen for the first time starts at the given amount. The
         * caller holds the bucket lock.
         */
        private void addCount(String str, long j) {
            if (str == null) {
                return;
            }
            Long l = this.counts.get(str);
            this.counts.put(str, l != null ? l + j : j);
        }

        void addCounts(String str, long j, String str2, long j2) {
            synchronized (this.objs) {
                addCount(str, j);
                addCount(str2, j2);
            }
        }
    }

    /**
     * The outer lock covers only bucket lookup or creation; counting runs under the bucket's own
     * lock, so different buckets update independently.
     */
    void record(String str, String str2, long j, String str3, long j2) {
        Bucket bucket;
        synchronized (this.objs) {
            bucket = this.buckets.get(str);
            if (bucket == null) {
                bucket = new Bucket();
                this.buckets.put(str, bucket);
            }
        }
        bucket.addCounts(str2, j, str3, j2);
    }
}
