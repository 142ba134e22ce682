// Stand-in for Baidu Search SDK PoiSearch: searches the places in places.json (classpath, next to this class) by keyword (name/address), radius or bounds, paged; answers on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;
import org.json.JSONArray;
import org.json.JSONObject;

public class PoiSearch {
    private static List<PoiInfo> places;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    public static PoiSearch newInstance() { return new PoiSearch(); }
    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) { listener = l; }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean searchNearby(PoiNearbySearchOption o) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : places())
            if (matches(p, o.mKeyword) && (o.mRadius < 0 || DistanceUtil.getDistance(o.mLocation, p.location) <= o.mRadius)) found.add(p);
        if (o.mSortType != null) found.sort(Comparator.comparingDouble(p -> DistanceUtil.getDistance(o.mLocation, p.location)));
        return answer(found, o.mPageNum, o.mPageCapacity);
    }

    public boolean searchInBound(PoiBoundSearchOption o) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : places()) if (matches(p, o.mKeyword) && o.mBound.contains(p.location)) found.add(p);
        return answer(found, o.mPageNum, o.mPageCapacity);
    }

    /**
     * Sets only the error code, from whether the uid exists; the SDK's detail result also carries
     * the place's name, address and location.
     */
    public boolean searchPoiDetail(PoiDetailSearchOption o) {
        PoiDetailResult r = new PoiDetailResult();
        r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        for (PoiInfo p : places()) if (p.uid.equals(o.mUid)) r.error = SearchResult.ERRORNO.NO_ERROR;
        handler.post(() -> { if (listener != null) listener.onGetPoiDetailResult(r); });
        return true;
    }

    private static boolean matches(PoiInfo p, String k) {
        return k == null || k.isEmpty() || p.name.contains(k) || p.address.contains(k);
    }

    private boolean answer(List<PoiInfo> found, int page, int capacity) {
        PoiResult r = new PoiResult();
        int from = page * capacity;
        if (from >= found.size()) r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        else r.pois = new ArrayList<>(found.subList(from, Math.min(found.size(), from + capacity)));
        handler.post(() -> { if (listener != null) listener.onGetPoiResult(r); });
        return true;
    }

    private static synchronized List<PoiInfo> places() {
        if (places == null) {
            List<PoiInfo> list = new ArrayList<>();
            try (InputStream in = PoiSearch.class.getResourceAsStream("places.json")) {
                JSONArray a = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                for (int i = 0; i < a.length(); i++) {
                    JSONObject j = a.getJSONObject(i);
                    PoiInfo p = new PoiInfo();
                    p.uid = j.getString("uid");
                    p.name = j.getString("name");
                    p.address = j.getString("address");
                    p.location = new LatLng(j.getDouble("lat"), j.getDouble("lng"));
                    list.add(p);
                }
                places = list;
            } catch (Exception e) {
                throw new IllegalStateException("stubs/com/baidu/mapapi/search/poi/places.json not on the classpath", e);
            }
        }
        return places;
    }
}
