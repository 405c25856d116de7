package blob.apf;

import blob.apg.MixerModel;
import blob.apg.MixerPack;
import blob.apg.MixerSpec;
import blob.ex.Module;
import blob.ex.ModuleInfo;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.*;

public class MixerCatalogTest {
    @Test public void findsModelsAndPacks() {
        // Id 8 gives six specs: two models first, in this order, then packs.
        List<MixerSpec> byId = MixerCatalog.findById(8);
        assertEquals(6, byId.size());
        assertEquals("vi", ((MixerModel) byId.get(0)).name);
        assertEquals("scvi", ((MixerModel) byId.get(1)).name);
        assertTrue(byId.get(2) instanceof MixerPack);
        assertEquals(4, MixerCatalog.findById(7).size());

        // Matches model names and short pack names, but not a full product id, which gives null.
        assertEquals(6, ((MixerModel) MixerCatalog.findFirstByName("wing")).id);
        assertEquals("ms.suball.1y", ((MixerPack) MixerCatalog.findFirstByName("suball")).productId);
        assertNull(MixerCatalog.findFirstByName("ms.suball.1y"));

        // A short pack name matches four packs, while a full product id matches just one.
        assertEquals(4, MixerCatalog.findAllByName("suball").size());
        List<MixerSpec> sixMonths = MixerCatalog.findAllByName("ms.suball.6m");
        assertEquals(1, sixMonths.size());
        assertEquals("ms.suball.6m", ((MixerPack) sixMonths.get(0)).productId);
        assertEquals(1, MixerCatalog.findAllByName("rf").size());
        assertTrue(MixerCatalog.findAllByName("x32").isEmpty());
    }

    @Test public void itemsForALicence() {
        List<ModuleInfo> x32 = MixerCatalog.getItemsFor(MixerCatalog.findFirstByName("xm32"));
        assertEquals(1, x32.size());
        assertEquals("xm32", ((Module) x32.get(0)).name);
        // A pack expands to 28 items. A spec with none gives an empty list, and so does null,
        // without throwing.
        assertEquals(28, MixerCatalog.getItemsFor(MixerCatalog.findFirstByName("suball")).size());
        assertTrue(MixerCatalog.getItemsFor(MixerCatalog.findFirstByName("rf")).isEmpty());
        assertTrue(MixerCatalog.getItemsFor(null).isEmpty());
    }
}
