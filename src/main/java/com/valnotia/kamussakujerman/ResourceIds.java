package com.valnotia.kamussakujerman;

public final class ResourceIds {
    // id of the favorites list in fragment_fav_list
    public static final int favoriteListId = R.id.lv_favorite;
}
