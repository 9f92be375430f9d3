package com.huawei.hms.videoeditor.ai.sdk.videoselection;

public final class R {
    private R(){}
    public static final class string{
        private string(){}
        public static final int app_name = 2131886480;

        public static final int networkkit_httpdns_domain = 2131887225;
        public static final int spec_ip_0 = 2131887431;
        public static final int spec_ip_1 = 2131887432;
        public static final int spec_ip_2 = 2131887433;
    }

    public static final class array {
        public static final int huawei_module_network_services = 2130903042;
        private array(){}
    }
}
