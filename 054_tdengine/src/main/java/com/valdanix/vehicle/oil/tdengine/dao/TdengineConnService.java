/*
 * Thin wrapper over the Hikari pool: each get() borrows a pooled connection, and the caller must
 * close it to return it.
 */
package com.valdanix.vehicle.oil.tdengine.dao;

import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * @description: 连接构造器
 **/
public class TdengineConnService {
    private final HikariDataSource ds;

    public TdengineConnService(HikariDataSource ds) {
        this.ds = ds;
    }

    public Connection get() throws SQLException {
        return ds.getConnection();
    }
}
