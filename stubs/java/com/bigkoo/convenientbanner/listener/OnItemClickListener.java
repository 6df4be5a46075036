// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), written from the app's calls: a tapped page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
