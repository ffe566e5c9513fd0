/*
 * Maps rows of tbl_city to City objects and offers two lookups against the database opened by
 * CityDataBaseHandler. loadCity lists the rows under a given parent, or the top-level rows when no
 * parent is given. findCity looks up a row that has a parent by its exact name. Both methods are
 * static and synchronized on the class, so a call to either waits for any other call to finish.
 */
package co.ralrarex.hamsafar.model.entity;

import android.content.Context;
import android.database.Cursor;

import co.ralrarex.hamsafar.db.CityDataBaseHandler;

import ir.ellarix.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;

public class City {

    Integer mId;
    String mCityName;
    Integer mParentId;
    Integer mCode;
    String mLat;
    String mLong;


    public Integer getId() {
        return mId;
    }

    public void setId(Integer id) {
        this.mId = id;
    }

    public String getCityName() {
        return mCityName;
    }


    public void setCityName(String cityName) {
        this.mCityName = cityName;
    }


    public Integer getParentId() {
        return mParentId;
    }

    public void setParentId(Integer parentId) {
        this.mParentId = parentId;
    }

    public Integer getCode() {
        return mCode;
    }

    public void setCode(Integer code) {
        this.mCode = code;
    }

    public String getLat() {
        return mLat;
    }

    public void setLat(String lat) {
        this.mLat = lat;
    }

    public String getLong() {
        return mLong;
    }

    public void setLong(String l) {
        this.mLong = l;
    }

    public synchronized static ArrayList<City> loadCity(
            Context context , City parentCity) throws IOException {
        ArrayList<City> cities = new ArrayList<City>();

        // With no parent, the query compares parent_id to the quoted text 'NULL' and so matches
        // rows that store that text. Otherwise the parent's id is inserted as a number, for
        // example "parent_id=8", which requires the parent's id to be set.
        String parentId = parentCity == null ? "'NULL'" : String.valueOf(parentCity.getId().intValue());

        String queryString = StringUtil.format("select * from tbl_city where parent_id=%s;" ,
                                               parentId);

        Cursor c = CityDataBaseHandler.openDataBase(context).rawQuery(queryString , null);

        // Each row becomes one City in cursor order, and an empty result gives an empty list. The
        // cursor is closed once all rows are read.
        if (c.moveToFirst()) {
            do {
                City tmpCity = new City();
                tmpCity.setId(c.getInt(c.getColumnIndex("id")));
                tmpCity.setCityName(c.getString(c.getColumnIndex("name")));
                tmpCity.setParentId(c.getInt(c.getColumnIndex("parent_id")));
                tmpCity.setCode(c.getInt(c.getColumnIndex("code")));
                tmpCity.setLat(c.getString(c.getColumnIndex("lat")));
                tmpCity.setLong(c.getString(c.getColumnIndex("long")));

                cities.add(tmpCity);
            } while (c.moveToNext());
        }
        c.close();

        return cities;
    }

    public synchronized static City findCity(Context context , String cityName) throws Exception {
        City city = null;

        // Rows whose parent_id holds the text 'NULL' are excluded, so only child rows can match.
        String queryString = "select * from tbl_city where parent_id is not 'NULL' and name=?";

        // the name is bound as an argument, not spliced into the query
        Cursor c = CityDataBaseHandler.openDataBase(context).rawQuery(queryString ,
                                                                      new String[]{String.valueOf(cityName)});

        if (c.moveToFirst()) {
            // Each matching row overwrites city, so with duplicate names the last row returned
            // wins. When nothing matches, the method returns null.
            do {
                city = new City();
                city.setId(c.getInt(c.getColumnIndex("id")));
                city.setCityName(c.getString(c.getColumnIndex("name")));
                city.setParentId(c.getInt(c.getColumnIndex("parent_id")));
                city.setCode(c.getInt(c.getColumnIndex("code")));
                city.setLat(c.getString(c.getColumnIndex("lat")));
                city.setLong(c.getString(c.getColumnIndex("long")));

            } while (c.moveToNext());
        }
        c.close();

        return city;
    }

}
