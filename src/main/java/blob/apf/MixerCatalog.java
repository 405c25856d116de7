package blob.apf;

import blob.ac.StringCipher;
import blob.api.Experimental;
import blob.apg.FeatureMixer;
import blob.apg.MixerModel;
import blob.apg.MixerPack;
import blob.apg.MixerSpec;
import blob.ex.Module;
import blob.ex.ModuleGroup;
import blob.ex.ModuleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Static catalog of mixer specs. The built-in list is rebuilt on every lookup, so each call
 * returns new spec objects.
 */
@Experimental
public final  class MixerCatalog {
    /** @return mixer module items for licence */
    public static List<ModuleInfo> getItemsFor(MixerSpec m) {
        List<ModuleInfo> items = new ArrayList<>();

        if( m== null)
            return items;

        for (ModuleGroup group : Module.registry().groups) {
            for (Module module : group.modules) {
                if (m.hasId(module.getId())) {
                    items.add(module);
                }
            }
        }

        return items;
    }

    /**
     * @return - list of all mixer models with matched id
     */
    public static List<MixerSpec> findById(int id) {
        List<MixerSpec> r = new ArrayList<>();

        for (MixerSpec m : createBuiltIns()) {
            if(m.hasId(id)) {
                r.add(m);
            }
        }

        return r;
    }

    /**
     * @return - first mixer matched with name
     */
    public static MixerSpec findFirstByName(String name) {
        for (MixerSpec m : createBuiltIns()) {
            if (m.hasName(name)) {
                return m;
            }
        }

        return null;
    }

    /**
     * @return - all mixers with name
     */
    public static List<MixerSpec> findAllByName(String name) {
        List<MixerSpec> r = new ArrayList<>();

        for (MixerSpec m : createBuiltIns()) {
            if(m.containsName(name)) {
                r.add(m);
            }
        }

        return r;
    }

    /**
     * The four packs share display name, product name and description, and differ only in the
     * suffix of the third argument. Each one is a separate spec, so all four can match a lookup.
     */
    private static List<MixerSpec> createPacks() {
        List<MixerSpec> list = new ArrayList<>();

        list.add(new MixerPack("Everything Pack", StringCipher.transform("acjitt", -8), StringCipher.transform("hn.npwvgg", -21) + StringCipher.transform(".0r",-19), "All mixers"));
        list.add(new MixerPack("Everything Pack", StringCipher.transform("acjitt", -8), StringCipher.transform("hn.npwvgg", -21) + StringCipher.transform(".1r",-5), "All mixers"));
        list.add(new MixerPack("Everything Pack", StringCipher.transform("acjitt", -8), StringCipher.transform("hn.npwvgg", -21) + StringCipher.transform(".6p",-3), "All mixers"));
        list.add(new MixerPack("Everything Pack", StringCipher.transform("acjitt", -8), StringCipher.transform("hn.npwvgg", -21) + StringCipher.transform(".9e",-18), "All mixers"));

        return list;
    }

    /**
     * Ids are not in order, and 8 appears twice, so findById(8) returns at least two models.
     */
    private static List<MixerSpec> createBuiltIns() {
        List<MixerSpec> list = new ArrayList<>();

        list.add(new MixerModel(StringCipher.transform("yn43", -1),  0));
        list.add(new MixerModel(StringCipher.transform("gjra", -9),  2));
        list.add(new MixerModel(StringCipher.transform("qvn", -10),  4));
        list.add(new MixerModel(StringCipher.transform("ei", -14),  1));
        list.add(new MixerModel(StringCipher.transform("hoxb2", -7), 24));
        list.add(new MixerModel(StringCipher.transform("bz", -9),  5));
        list.add(new MixerModel(StringCipher.transform("ovged", -14), 28));
        list.add(new MixerModel(StringCipher.transform("hx", -15),  3));
        list.add(new MixerModel(StringCipher.transform("fs", -10),  8));
        list.add(new MixerModel(StringCipher.transform("isly", -16),  8));
        list.add(new MixerModel(StringCipher.transform("uewk", -2),  12));
        list.add(new MixerModel(StringCipher.transform("eqvo", -8),  6));
        list.add(new MixerModel(StringCipher.transform("ypx", -12),  9));
        list.add(new MixerModel(StringCipher.transform("nvsfo", -10), 11));
        list.add(new MixerModel(StringCipher.transform("snsflak", -18), 10));
        list.add(new MixerModel(StringCipher.transform("bxsphws", -15), 13));
        list.add(new MixerModel(StringCipher.transform("uwizi5", -22), 14));
        list.add(new MixerModel(StringCipher.transform("oqctc3", -16), 20));
        list.add(new MixerModel(StringCipher.transform("kmyfr", -12), 15));
        list.add(new MixerModel(StringCipher.transform("uwiyh", -22), 25));
        list.add(new MixerModel(StringCipher.transform("fhtxs", -7), 26));
        list.add(new MixerModel(StringCipher.transform("jqlz", -9), 16));
        list.add(new MixerModel(StringCipher.transform("nuvyvir", -13), 17));
        list.add(new MixerModel(StringCipher.transform("lnaoh", -22), 18));
        list.add(new MixerModel(StringCipher.transform("fhrib", -15), 19));
        list.add(new MixerModel(StringCipher.transform("glvg", -3), 21));
        list.add(new MixerModel(StringCipher.transform("rwziet", -22), 22));
        list.add(new MixerModel(StringCipher.transform("udtw", -1), 23));
        list.add(new MixerModel(StringCipher.transform("zkdj", -24), 27));

        list.add(new FeatureMixer(StringCipher.transform("sg", -1), "RF Integration"));

        list.addAll(createPacks());

        return list;
    }
}
