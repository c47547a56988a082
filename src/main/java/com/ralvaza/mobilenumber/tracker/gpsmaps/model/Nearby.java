/*
 * Builds one category of nearby place types from a fixed table chosen by the exact category name.
 * Every recognised construction also appends that category's items to a static list shared by all
 * instances, so the shared list grows with each call until clearFullItem or setFullItems replaces
 * its contents. Constructing all eleven recognised categories once gives 42 shared items: eight
 * categories of 3 and three of 6. An unknown name leaves the instance without items and the shared
 * list unchanged.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.model;

import com.ralvaza.mobilenumber.tracker.R;

import java.util.ArrayList;

public class Nearby {
    private String name;
    private ArrayList<NearbyItem> nearbyItems;
    /**
     * Static and shared across all instances and callers; only the constructor appends to it, and
     * clearFullItem empties it.
     */
    private static ArrayList<NearbyItem> fullItems =  new ArrayList<>();

    public Nearby(String name) {
        this.name = name;
        // String switch matching is exact and case-sensitive, and a null name throws
        // NullPointerException here.
        switch (name) {
            case "TRAVEL":
                nearbyItems = new ArrayList<>();
                // These three items carry "Travel" as their third argument, while every other case
                // repeats its key exactly.
                nearbyItems.add(new NearbyItem("Airports", R.drawable.ic_nearby_air_ports, "Travel"));
                nearbyItems.add(new NearbyItem("Railway Station", R.drawable.ic_nearby_railway_station, "Travel"));
                nearbyItems.add(new NearbyItem("Bus Stop",R.drawable.ic_nearby_bus_stop,"Travel"));
                break;

            case "FINANCE":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyItem("Bank",R.drawable.ic_nearby_bank,"FINANCE"));
                nearbyItems.add(new NearbyItem("ATM",R.drawable.ic_nearby_atm,"FINANCE"));
                nearbyItems.add(new NearbyItem("Currency Changer",R.drawable.ic_nearby_currency_changer,"FINANCE"));
                break;

            case "RELIGION":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyItem("Mosque",R.drawable.ic_nearby_mosque,"RELIGION"));
                nearbyItems.add(new NearbyItem("Church",R.drawable.ic_nearby_church,"RELIGION"));
                nearbyItems.add(new NearbyItem("Temple",R.drawable.ic_nearby_temple,"RELIGION"));
                break;

            // The key is spelled "HEATH & CARE", so callers must pass that exact text.
            case "HEATH & CARE":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyItem("Hospital",R.drawable.ic_nearby_hospital,"HEATH & CARE"));
                nearbyItems.add(new NearbyItem("Dentist",R.drawable.ic_nearby_dentist,"HEATH & CARE"));
                nearbyItems.add(new NearbyItem("Doctor",R.drawable.ic_nearby_doctor,"HEATH & CARE"));
                nearbyItems.add(new NearbyItem("Ambulance",R.drawable.ic_nearby_ambulance,"HEATH & CARE"));
                nearbyItems.add(new NearbyItem("Fire Station",R.drawable.ic_nearby_fire_station,"HEATH & CARE"));
                nearbyItems.add(new NearbyItem("Rescue Center",R.drawable.ic_nearby_rescue_center,"HEATH & CARE"));
                break;

            case "FUEL & MAINTENANCE":

                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyItem("Gas Station",R.drawable.ic_nearby_gas_station,"FUEL & MAINTENANCE"));
                nearbyItems.add(new NearbyItem("Petrol Pump",R.drawable.ic_nearby_petrol_pump,"FUEL & MAINTENANCE"));
                nearbyItems.add(new NearbyItem("Auto Mechanic",R.drawable.ic_oc_nearby_auto_mechanic,"FUEL & MAINTENANCE"));
                break;
            case "FOOD & CONFECTIONERS":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyItem("Hotel",R.drawable.ic_nearby_hotel,"FOOD & CONFECTIONERS"));
                nearbyItems.add(new NearbyItem("Cafe",R.drawable.ic_nearby_cafe,"FOOD & CONFECTIONERS"));
                nearbyItems.add(new NearbyItem("Bakery",R.drawable.ic_nearby_bakery,"FOOD & CONFECTIONERS"));
                break;

            case "SHOPPING CENTERS":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyItem("Shopping Mall",R.drawable.ic_nearby_shopping_mall,"SHOPPING CENTERS"));
                nearbyItems.add(new NearbyItem("Jewelry Store",R.drawable.ic_nearby_jewelry_store,"SHOPPING CENTERS"));
                nearbyItems.add(new NearbyItem("Shoe Store",R.drawable.ic_nearby_shoe_store,"SHOPPING CENTERS"));
                break;

            case "ENTERTAINMENT":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyItem("Beauty Salon",R.drawable.ic_nearby_beauty_salon,"ENTERTAINMENT"));
                nearbyItems.add(new NearbyItem("Cinema",R.drawable.ic_nearby_cinema,"ENTERTAINMENT"));
                nearbyItems.add(new NearbyItem("Bar Club",R.drawable.ic_nearby_bar_club,"ENTERTAINMENT"));
                nearbyItems.add(new NearbyItem("Casino",R.drawable.ic_nearby_casino,"ENTERTAINMENT"));
                nearbyItems.add(new NearbyItem("Snooker Club",R.drawable.ic_nearby_snooker_club,"ENTERTAINMENT"));
                nearbyItems.add(new NearbyItem("Bowling",R.drawable.ic_nearby_bowling,"ENTERTAINMENT"));
                break;

            case "EDUCATION":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyItem("School",R.drawable.ic_nearby_school,"EDUCATION"));
                nearbyItems.add(new NearbyItem("College",R.drawable.ic_nearby_college,"EDUCATION"));
                nearbyItems.add(new NearbyItem("University",R.drawable.ic_nearby_university,"EDUCATION"));
                break;

            case "MEDICAL":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyItem("Pet Store",R.drawable.ic_nearby_pet_store,"MEDICAL"));
                nearbyItems.add(new NearbyItem("Pharmacy",R.drawable.ic_nearby_pharmacy,"MEDICAL"));
                nearbyItems.add(new NearbyItem("Medical College",R.drawable.ic_nearby_medical_college,"MEDICAL"));
                break;

            case "VISITING PLACES":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyItem("Park",R.drawable.ic_nearby_park,"VISITING PLACES"));
                nearbyItems.add(new NearbyItem("Stadium",R.drawable.ic_nearby_stadium,"VISITING PLACES"));
                nearbyItems.add(new NearbyItem("Sports Club",R.drawable.ic_nearby_sports_club,"VISITING PLACES"));
                nearbyItems.add(new NearbyItem("Historical Places",R.drawable.ic_nearby_historical_places,"VISITING PLACES"));
                nearbyItems.add(new NearbyItem("Zoo",R.drawable.ic_nearby_zoo,"VISITING PLACES"));
                nearbyItems.add(new NearbyItem("Museum",R.drawable.ic_nearby_museum,"VISITING PLACES"));
                break;

            default:
                // Returns before the addAll, so nearbyItems stays null and getNearbyItems returns
                // null for this instance.
                return;
        }
        // Appends without checking for duplicates: constructing "FINANCE" twice leaves Bank, ATM
        // and Currency Changer in the shared list twice, 6 entries in all.
        fullItems.addAll(nearbyItems);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the field itself, so changes a caller makes to the list affect this instance.
     */
    public ArrayList<NearbyItem> getNearbyItems() {
        return nearbyItems;
    }

    public void setNearbyItems(ArrayList<NearbyItem> nearbyItems) {
        this.nearbyItems = nearbyItems;
    }

    /**
     * Returns the shared static list itself, so callers see later appends from new constructions.
     */
    public static ArrayList<NearbyItem> getFullItems() {
        return fullItems;
    }

    /**
     * Replaces the shared list; later constructors append to whatever list is passed in here.
     */
    public static void setFullItems(ArrayList<NearbyItem> fullItems) {
        Nearby.fullItems = fullItems;
    }
    /**
     * Empties the shared list in place, so anyone holding the reference from getFullItems also
     * sees it empty.
     */
    public static void clearFullItem(){
        fullItems.clear();
    }
}
