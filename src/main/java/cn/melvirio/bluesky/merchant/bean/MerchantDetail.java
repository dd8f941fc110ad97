/*
 * Serializable holder that pairs a list of banner strings with a list of
 * MerchantBanner.ExtraBean.DataList3Bean entries, exposed through plain accessors and printed by
 * toString.
 */
package cn.melvirio.bluesky.merchant.bean;

import java.io.Serializable;
import java.util.List;

public class MerchantDetail implements Serializable {
    private List<String> banners;
    /**
     * Java serialization of this object succeeds only if these element objects are serializable
     * too.
     */
    private List<MerchantBanner.ExtraBean.DataList3Bean> infos;

    public List<String> getBanners() {
        return banners;
    }

    public void setBanners(List<String> banners) {
        this.banners = banners;
    }

    public List<MerchantBanner.ExtraBean.DataList3Bean> getInfos() {
        return infos;
    }

    public void setInfos(List<MerchantBanner.ExtraBean.DataList3Bean> infos) {
        this.infos = infos;
    }

    @Override
    public String toString() {
        return "MerchantDetail{" +
                "banners=" + banners +
                ", infos=" + infos +
                '}';
    }
}
