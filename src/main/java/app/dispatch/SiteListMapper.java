/*
 * Turns lists of site DTOs into app Site objects for the in-bounds paging service, with mode
 * deciding whether favorites are marked first. In mode 0 it reads the current favorite sites and
 * collects their ids. It then flags each incoming DTO whose id is among them and maps every DTO
 * through toSite, using the service's context, configuration manager and login state. Any other
 * mode only maps. The service supplies context and account state to both paths.
 */
package app.dispatch;

import android.content.Context;

import com.zalvadex.mobile.android.core.utils.SiteDataDtoMapperKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service.SiteInBoundsPagingService;
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;
import com.zalvadex.mobile.driver.core.service.FavoriteSitesServiceImpl;
import com.zalvadex.mobile.libraries.model.app.site.Site;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class SiteListMapper implements Function1 {
    /**
     * 0 selects the favorite-marking path, which accepts null input; every other value selects
     * plain mapping.
     */
    public final int mode;
    public final SiteInBoundsPagingService service;

    public SiteListMapper(SiteInBoundsPagingService siteInBoundsPagingService, int mode) {
        this.mode = mode;
        this.service = siteInBoundsPagingService;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ArrayList arrayList;
        switch (this.mode) {
            case 0:
                List list = (List) obj;
                SiteInBoundsPagingService siteInBoundsPagingService = this.service;
                // The favorites holder's current value is read once per call, so favorites that
                // change later are not reflected in this result.
                Iterable iterable = (Iterable) ((FavoriteSitesServiceImpl) siteInBoundsPagingService.getFavoriteService()).getFavoriteSites().getValue();
                // collectionSizeOrDefault uses the real size for collections and 10 otherwise; it
                // only sets the list's starting capacity.
                ArrayList favoriteIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    favoriteIds.add(Long.valueOf(((Site) it.next()).getId()));
                }
                // Mark each site that is among the favorites
                if (list != null) {
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        SiteListDataDto siteListDataDto = (SiteListDataDto) it2.next();
                        siteListDataDto.setFavorite(CollectionsKt.contains(favoriteIds, siteListDataDto.getId()));
                    }
                }
                if (list != null) {
                    Iterable iterable2 = (Iterable) list;
                    ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                    Iterator it3 = iterable2.iterator();
                    while (it3.hasNext()) {
                        SiteListDataDto siteListDataDto2 = (SiteListDataDto) it3.next();
                        // Login state is asked again for each DTO rather than once for the whole
                        // list.
                        boolean b = siteInBoundsPagingService.getUserAccount().isLoggedIn();
                        arrayList3.add(SiteDataDtoMapperKt.toSite(siteListDataDto2, siteInBoundsPagingService.getContext(), siteInBoundsPagingService.getConfigurationManager(), b));
                    }
                    arrayList = arrayList3;
                } else {
                    // A null input list gives null, not an empty list, so callers of mode 0 must
                    // handle null.
                    arrayList = null;
                }
                return arrayList;
            default:
                // Unlike mode 0, this path has no null check and leaves favorite flags untouched;
                // the input must be non-null.
                Iterable iterable3 = (Iterable) obj;
                ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable3, 10));
                Iterator it4 = iterable3.iterator();
                while (it4.hasNext()) {
                    SiteListDataDto siteListDataDto3 = (SiteListDataDto) it4.next();
                    SiteInBoundsPagingService siteInBoundsPagingService2 = this.service;
                    Context context = siteInBoundsPagingService2.getContext();
                    boolean b2 = siteInBoundsPagingService2.getUserAccount().isLoggedIn();
                    arrayList4.add(SiteDataDtoMapperKt.toSite(siteListDataDto3, context, siteInBoundsPagingService2.getConfigurationManager(), b2));
                }
                return arrayList4;
        }
    }
}
