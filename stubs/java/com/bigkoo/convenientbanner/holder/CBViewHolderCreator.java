// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), written from the app's calls: makes one page holder.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder<?>> {
    H createHolder();
}
