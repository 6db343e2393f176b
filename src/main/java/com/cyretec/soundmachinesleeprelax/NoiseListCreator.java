/*
 * Builds the ten fixed noise catalogues, four entries each. Each entry pairs a display name with a
 * drawable icon and a raw sound, and both resources share one resource name. Every call returns a
 * fresh Arrays.asList holding new Noise objects, and that list is fixed in size, so add or remove
 * throws. Code that compares noises across calls must therefore go by soundResId, as
 * MediaPlayerController does, not by identity. The methods' order is the page order the tests
 * expect, with rain first and river last.
 */
package com.cyretec.soundmachinesleeprelax;

import com.cyretec.soundmachinesleeprelax.model.Noise;

import java.util.Arrays;
import java.util.List;

public class NoiseListCreator {

    /**
     * Page 0. Its third entry, Thunder, is the sound the tests tap and query by building this list
     * again.
     */
    public static List<Noise> createRainList() {
        return Arrays.asList(new Noise("Light rain", R.drawable.light_rain, R.raw.light_rain),
                new Noise("Heavy rain", R.drawable.heavy_rain, R.raw.heavy_rain),
                new Noise("Thunder", R.drawable.thunder, R.raw.thunder),
                new Noise("Rain on roof", R.drawable.rain_roof, R.raw.rain_roof));
    }

    /**
     * Page 1. Waves is its first tile, which the tests check after stop all.
     */
    public static List<Noise> createOceanList() {
        return Arrays.asList(new Noise("Waves", R.drawable.waves, R.raw.waves),
                new Noise("Seagulls", R.drawable.seagulls, R.raw.seagulls),
                new Noise("Underwater", R.drawable.underwater, R.raw.underwater),
                new Noise("Boat", R.drawable.boat, R.raw.boat));
    }

    public static List<Noise> createWindAndFireList() {
        return Arrays.asList(new Noise("Wind", R.drawable.wind, R.raw.wind),
                new Noise("Blizzard", R.drawable.blizzard, R.raw.blizzard),
                new Noise("Campfire", R.drawable.campfire, R.raw.campfire),
                new Noise("Fireplace", R.drawable.fireplace, R.raw.fireplace));
    }

    public static List<Noise> createCountrysideList() {
        return Arrays.asList(new Noise("Birds", R.drawable.birds, R.raw.birds),
                new Noise("Frogs", R.drawable.frogs, R.raw.frogs),
                new Noise("Crickets", R.drawable.crickets, R.raw.crickets),
                new Noise("Windmill", R.drawable.windmill, R.raw.windmill));
    }

    public static List<Noise> createOrientalList() {
        return Arrays.asList(new Noise("Wind chimes", R.drawable.chimes, R.raw.chimes),
                new Noise("Singing bowl", R.drawable.singing_bowl, R.raw.singing_bowl),
                new Noise("Gong", R.drawable.gong, R.raw.gong),
                new Noise("Flute", R.drawable.flute, R.raw.flute));
    }

    /**
     * Page 5. The tests play Owl before this page is built and expect the page's first bind to
     * show it playing.
     */
    public static List<Noise> createNightList() {
        return Arrays.asList(new Noise("Owl", R.drawable.owl, R.raw.owl),
                new Noise("Wolves", R.drawable.wolves, R.raw.wolves),
                new Noise("Cicadas", R.drawable.cicadas, R.raw.cicadas),
                new Noise("Night breeze", R.drawable.night_breeze, R.raw.night_breeze));
    }

    public static List<Noise> createCityList() {
        return Arrays.asList(new Noise("Traffic", R.drawable.traffic, R.raw.traffic),
                new Noise("Train", R.drawable.train, R.raw.train),
                new Noise("Cafe", R.drawable.cafe, R.raw.cafe),
                new Noise("Subway", R.drawable.subway, R.raw.subway));
    }

    public static List<Noise> createHomeList() {
        return Arrays.asList(new Noise("Fan", R.drawable.fan, R.raw.fan),
                new Noise("Washer", R.drawable.washer, R.raw.washer),
                new Noise("Clock", R.drawable.clock, R.raw.clock),
                new Noise("Vacuum", R.drawable.vacuum, R.raw.vacuum));
    }

    /**
     * Page 8. The tests check the spacer layout of its first three tiles.
     */
    public static List<Noise> createRelaxingList() {
        return Arrays.asList(new Noise("White noise", R.drawable.white_noise, R.raw.white_noise),
                new Noise("Pink noise", R.drawable.pink_noise, R.raw.pink_noise),
                new Noise("Brown noise", R.drawable.brown_noise, R.raw.brown_noise),
                new Noise("Piano", R.drawable.piano, R.raw.piano));
    }

    /**
     * Page 9, the last of the pager's ten. The tests check Waterfall, at index 1, for its icon.
     */
    public static List<Noise> createRiverList() {
        return Arrays.asList(new Noise("River", R.drawable.river, R.raw.river),
                new Noise("Waterfall", R.drawable.waterfall, R.raw.waterfall),
                new Noise("Creek", R.drawable.creek, R.raw.creek),
                new Noise("Dripping", R.drawable.dripping, R.raw.dripping));
    }
}
