// Stand-in for ConvenientBanner 2.0.x's CBViewHolderCreator (com.bigkoo:convenientbanner), which the
// registry does not serve. Written from the project's callers (BannerImageHolder::new and
// anonymous creators).
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
