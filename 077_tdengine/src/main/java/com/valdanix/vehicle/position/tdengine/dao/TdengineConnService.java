/*
 * Hands out pooled connections from the Hikari data source; each caller must close its connection
 * to return it.
 */
package com.valdanix.vehicle.position.tdengine.dao;

import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.SQLException;

public class TdengineConnService {

    private HikariDataSource ds;

    public TdengineConnService(HikariDataSource ds) {
        this.ds = ds;
    }

    public Connection get() throws SQLException {
        return this.ds.getConnection();
    }

}
