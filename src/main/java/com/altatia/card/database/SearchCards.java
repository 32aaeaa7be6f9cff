/*
 * Searches user cards by matching one keyword with LIKE against thirteen columns joined by or,
 * returning the cursor after CardDatabase.prepareCursor.
 */
package com.altatia.card.database;

import android.database.Cursor;

final class SearchCards extends DatabaseTask {

    final CardDatabase dao;
    final String keyword;

    SearchCards(CardDatabase dao, String keyword) {
        super(dao);
        this.dao = dao;
        this.keyword = keyword;
    }

    @Override
    protected final Object run() {
        String[] searchColumns = new String[]{
                "name", "card_no", "description", "unit",
                "rules", "shop_name", "shop_address", "shop_district",
                "shop_telephone", "shop_companyName", "shop_email", "shop_description",
                "shop_contact"};
        StringBuilder builder = new StringBuilder();
        for (String column : searchColumns) {
            // Each column adds one placeholder, so these 13 columns need the 13 keyword copies
            // bound below; changing one list means changing the other.
            builder.append(column).append(" like ? or ");
        }
        String condition = builder.toString();
        // drop the trailing "or "
        condition = condition.substring(0, condition.lastIndexOf("or"));

        // The keyword is bound as given, so substring matching needs the caller to include %
        // wildcards in it.
        Cursor cs = super.query(UserCardTable.table, UserCardTable.columns, condition, new String[]{keyword,keyword,keyword,keyword,keyword,keyword,keyword,keyword,keyword,keyword,keyword,keyword,keyword}, null, null, null);
        return CardDatabase.prepareCursor(cs);
    }
}
