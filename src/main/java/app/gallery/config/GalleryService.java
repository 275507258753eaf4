package app.gallery.config;

import com.calvofen.jesus.item.GalleryBean;

import java.util.List;

/**
 * Used only through the proxy in ApiClient, which rejects interfaces that extend others.
 */
public interface GalleryService {
    @m.j0.f_2("adult_list.json")
    e.b.g_2<List<GalleryBean>> listAdultGalleries();
}
