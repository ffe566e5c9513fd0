// Stand-in for the ad service's AdListGotListener: answers Ad.load.
package ir.ellarix.adservice.listener;

import ir.ellarix.adservice.Ad;

import java.util.ArrayList;

public interface AdListGotListener {
    void onSuccess(ArrayList<Ad> adList);

    void onError(Throwable t);
}
