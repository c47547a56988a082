package com.ralvaza.mobilenumber.tracker.gpsmaps.model;

import com.ralvaza.mobilenumber.tracker.R;

import java.util.ArrayList;

/**
 * A named category of nearby place types. Each construction with a known name also appends its
 * items to the shared static fullItems list.
 */
public class Nearby {
    private String name;
    private ArrayList<NearbyIte_maps> nearbyItems;
    /**
     * Shared by every instance and never reset by the constructor. Building the same category
     * twice lists its items twice until clearFullItem is called.
     */
    private static ArrayList<NearbyIte_maps> fullItems =  new ArrayList<>();

    public Nearby(String name) {
        this.name = name;
        // Names are matched exactly and case-sensitively, spelling included ("HEATH & CARE").
        // Callers must pass these same strings.
        switch (name) {
            case "TRAVEL":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyIte_maps("Airports", R.drawable.ic_nearby_air_ports, "Travel"));
                nearbyItems.add(new NearbyIte_maps("Railway Station", R.drawable.ic_nearby_railway_station, "Travel"));
                nearbyItems.add(new NearbyIte_maps("Bus Stop",R.drawable.ic_nearby_bus_stop,"Travel"));
                break;

            case "FINANCE":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyIte_maps("Bank",R.drawable.ic_nearby_bank,"FINANCE"));
                nearbyItems.add(new NearbyIte_maps("ATM",R.drawable.ic_nearby_atm,"FINANCE"));
                nearbyItems.add(new NearbyIte_maps("Currency Changer",R.drawable.ic_nearby_currency_changer,"FINANCE"));
                break;

            case "RELIGION":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyIte_maps("Mosque",R.drawable.ic_nearby_mosque,"RELIGION"));
                nearbyItems.add(new NearbyIte_maps("Church",R.drawable.ic_nearby_church,"RELIGION"));
                nearbyItems.add(new NearbyIte_maps("Temple",R.drawable.ic_nearby_temple,"RELIGION"));
                break;

            case "HEATH & CARE":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyIte_maps("Hospital",R.drawable.ic_nearby_hospital,"HEATH & CARE"));
                nearbyItems.add(new NearbyIte_maps("Dentist",R.drawable.ic_nearby_dentist,"HEATH & CARE"));
                nearbyItems.add(new NearbyIte_maps("Doctor",R.drawable.ic_nearby_doctor,"HEATH & CARE"));
                nearbyItems.add(new NearbyIte_maps("Ambulance",R.drawable.ic_nearby_ambulance,"HEATH & CARE"));
                nearbyItems.add(new NearbyIte_maps("Fire Station",R.drawable.ic_nearby_fire_station,"HEATH & CARE"));
                nearbyItems.add(new NearbyIte_maps("Rescue Center",R.drawable.ic_nearby_rescue_center,"HEATH & CARE"));
                break;

            case "FUEL & MAINTENANCE":

                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyIte_maps("Gas Station",R.drawable.ic_nearby_gas_station,"FUEL & MAINTENANCE"));
                nearbyItems.add(new NearbyIte_maps("Petrol Pump",R.drawable.ic_nearby_petrol_pump,"FUEL & MAINTENANCE"));
                nearbyItems.add(new NearbyIte_maps("Auto Mechanic",R.drawable.ic_oc_nearby_auto_mechanic,"FUEL & MAINTENANCE"));
                break;
            case "FOOD & CONFECTIONERS":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyIte_maps("Hotel",R.drawable.ic_nearby_hotel,"FOOD & CONFECTIONERS"));
                nearbyItems.add(new NearbyIte_maps("Cafe",R.drawable.ic_nearby_cafe,"FOOD & CONFECTIONERS"));
                nearbyItems.add(new NearbyIte_maps("Bakery",R.drawable.ic_nearby_bakery,"FOOD & CONFECTIONERS"));
                break;

            case "SHOPPING CENTERS":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyIte_maps("Shopping Mall",R.drawable.ic_nearby_shopping_mall,"SHOPPING CENTERS"));
                nearbyItems.add(new NearbyIte_maps("Jewelry Store",R.drawable.ic_nearby_jewelry_store,"SHOPPING CENTERS"));
                nearbyItems.add(new NearbyIte_maps("Shoe Store",R.drawable.ic_nearby_shoe_store,"SHOPPING CENTERS"));
                break;

            case "ENTERTAINMENT":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyIte_maps("Beauty Salon",R.drawable.ic_nearby_beauty_salon,"ENTERTAINMENT"));
                nearbyItems.add(new NearbyIte_maps("Cinema",R.drawable.ic_nearby_cinema,"ENTERTAINMENT"));
                nearbyItems.add(new NearbyIte_maps("Bar Club",R.drawable.ic_nearby_bar_club,"ENTERTAINMENT"));
                nearbyItems.add(new NearbyIte_maps("Casino",R.drawable.ic_nearby_casino,"ENTERTAINMENT"));
                nearbyItems.add(new NearbyIte_maps("Snooker Club",R.drawable.ic_nearby_snooker_club,"ENTERTAINMENT"));
                nearbyItems.add(new NearbyIte_maps("Bowling",R.drawable.ic_nearby_bowling,"ENTERTAINMENT"));
                break;

            case "EDUCATION":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyIte_maps("School",R.drawable.ic_nearby_school,"EDUCATION"));
                nearbyItems.add(new NearbyIte_maps("College",R.drawable.ic_nearby_college,"EDUCATION"));
                nearbyItems.add(new NearbyIte_maps("University",R.drawable.ic_nearby_university,"EDUCATION"));
                break;

            case "MEDICAL":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyIte_maps("Pet Store",R.drawable.ic_nearby_pet_store,"MEDICAL"));
                nearbyItems.add(new NearbyIte_maps("Pharmacy",R.drawable.ic_nearby_pharmacy,"MEDICAL"));
                nearbyItems.add(new NearbyIte_maps("Medical College",R.drawable.ic_nearby_medical_college,"MEDICAL"));
                break;

            case "VISITING PLACES":
                nearbyItems = new ArrayList<>();
                nearbyItems.add(new NearbyIte_maps("Park",R.drawable.ic_nearby_park,"VISITING PLACES"));
                nearbyItems.add(new NearbyIte_maps("Stadium",R.drawable.ic_nearby_stadium,"VISITING PLACES"));
                nearbyItems.add(new NearbyIte_maps("Sports Club",R.drawable.ic_nearby_sports_club,"VISITING PLACES"));
                nearbyItems.add(new NearbyIte_maps("Historical Places",R.drawable.ic_nearby_historical_places,"VISITING PLACES"));
                nearbyItems.add(new NearbyIte_maps("Zoo",R.drawable.ic_nearby_zoo,"VISITING PLACES"));
                nearbyItems.add(new NearbyIte_maps("Museum",R.drawable.ic_nearby_museum,"VISITING PLACES"));
                break;

            // An unknown name returns early: nearbyItems stays null and fullItems is left
            // unchanged.
            default:
                return;
        }
        // Appends the same item objects, not copies, so fullItems and this instance's list share
        // them.
        fullItems.addAll(nearbyItems);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list; callers can modify it in place.
     */
    public ArrayList<NearbyIte_maps> getNearbyItems() {
        return nearbyItems;
    }

    public void setNearbyItems(ArrayList<NearbyIte_maps> nearbyItems) {
        this.nearbyItems = nearbyItems;
    }

    /**
     * Returns the live static list, not a snapshot.
     */
    public static ArrayList<NearbyIte_maps> getFullItems() {
        return fullItems;
    }

    /**
     * After replacement, later constructors append to the newly supplied list.
     */
    public static void setFullItems(ArrayList<NearbyIte_maps> fullItems) {
        Nearby.fullItems = fullItems;
    }
    /**
     * Call this before rebuilding the categories to avoid duplicate entries in fullItems.
     */
    public static void clearFullItem(){
        fullItems.clear();
    }
}
