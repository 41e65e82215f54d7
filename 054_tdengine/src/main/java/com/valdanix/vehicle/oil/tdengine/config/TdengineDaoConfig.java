/*
 * Wires the TDengine persistence beans for the oil records, and the class only loads when the
 * save, cold-read or hot-read storage setting names tdengine. A Hikari pool built from the
 * tdengine.datasource properties feeds two consumers. One is a MyBatis session factory and
 * template, which the mapper scan binds to the read mapper. The other is a connection service that
 * hands raw JDBC connections to the save repository. Each repository has its own storage
 * condition, so a deployment that only reads or only writes gets just one of them, and the pool's
 * driver properties are chosen from its URL before the pool is handed out.
 */
package com.valdanix.vehicle.oil.tdengine.config;

import com.valdanix.vehicle.oil.tdengine.dao.TdengineConnService;
import com.valdanix.vehicle.oil.tdengine.dao.TdengineReadMapper;
import com.valdanix.vehicle.oil.tdengine.dao.TdengineReadRepository;
import com.valdanix.vehicle.oil.tdengine.dao.TdengineSaveRepository;
import com.zaxxer.hikari.HikariDataSource;

import java.util.Properties;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.annotation.MapperScan;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

@ConditionalOnExpression("'${vehicle.oil.save.storage.database}'.equals('tdengine') or '${vehicle.oil.read.storage.cold.database}'.equals('tdengine') or '${vehicle.oil.read.storage.hot.database}'.equals('tdengine')")
@Configuration
@EnableConfigurationProperties(TdengineSaveProperties.class)
@MapperScan(basePackages = "com.valdanix.vehicle.oil.tdengine",
        sqlSessionFactoryRef = TdengineDaoConfig.BEAN_NAME_SQL_SESSION_FACTORY,
        sqlSessionTemplateRef = TdengineDaoConfig.BEAN_NAME_SQL_SESSION_TEMPLATE)
public class TdengineDaoConfig {
    private static final Logger logger = LoggerFactory.getLogger(TdengineDaoConfig.class);
    /**
     * Root prefix for the connection settings; the Hikari pool settings sit one level below it
     * under .hikari.
     */
    private static final String DATA_SOURCE_PROPERTIES_PREFIX = "tdengine.datasource";
    private static final String BEAN_NAME_DATA_SOURCE_PROPERTIES = "tdengineDataSourceProperties";
    public static final String BEAN_NAME_DATA_SOURCE = "tdengineDataSource";
    /**
     * Only this single XML file is given to the session factory; other mapper XML files are not
     * matched by this path.
     */
    private static final String MAPPER_LOCATION = "classpath:com/valdanix/vehicle/oil/tdengine/dao/TdengineReadMapper.xml";
    public static final String BEAN_NAME_SQL_SESSION_FACTORY = "tdengineSqlSessionFactory";
    public static final String BEAN_NAME_SQL_SESSION_TEMPLATE = "tdengineSqlSessionTemplate";


    /**
     * Exists when either the cold or the hot read path is tdengine; the mapper it receives is the
     * scanned interface backed by this class's session factory.
     */
    @ConditionalOnExpression("'${vehicle.oil.read.storage.cold.database}'.equals('tdengine') or '${vehicle.oil.read.storage.hot.database}'.equals('tdengine')")
    @Bean
    public TdengineReadRepository tdengineReadRepository(TdengineReadMapper mapper) {
        logger.info(">>>>> tdengine: bean for {}", TdengineReadRepository.class);
        return new TdengineReadRepository(mapper);
    }

    /**
     * Created only when saving goes to tdengine; its constructor opens a connection and creates
     * the super table, so a bad pool configuration fails startup here.
     */
    @ConditionalOnExpression("'${vehicle.oil.save.storage.database}'.equals('tdengine')")
    @Bean
    public TdengineSaveRepository tdengineSaveRepository(TdengineConnService connService, TdengineSaveProperties saveProperties) {
        logger.info(">>>>> tdengine: bean for {}", TdengineSaveRepository.class);
        return new TdengineSaveRepository(connService, saveProperties);
    }

    /**
     * Created whenever this configuration loads, wrapping the qualified pool so the save
     * repository can take plain JDBC connections outside MyBatis.
     */
    @Bean
    public TdengineConnService connService(@Qualifier(BEAN_NAME_DATA_SOURCE) HikariDataSource dataSource) {
        logger.info(">>>>> tdengine: bean for {}", TdengineConnService.class);
        return new TdengineConnService(dataSource);
    }

    @Bean(BEAN_NAME_SQL_SESSION_TEMPLATE)
    public SqlSessionTemplate tdengineSqlSessionTemplate(@Autowired SqlSessionFactory sqlSessionFactory)
    {
        return new SqlSessionTemplate(sqlSessionFactory);
    }

    @Bean(BEAN_NAME_SQL_SESSION_FACTORY)
    public SqlSessionFactory tdengineSqlSessionFactory(@Qualifier(BEAN_NAME_DATA_SOURCE) HikariDataSource dataSource)
            throws Exception {
        // Points MyBatis at the TDengine pool and the mapper XML; getObject builds the factory at
        // once, so parsing errors in the XML surface at bean creation.
        final SqlSessionFactoryBean sqlSessionFactoryBean = new SqlSessionFactoryBean();
        sqlSessionFactoryBean.setDataSource(dataSource);
        PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
        sqlSessionFactoryBean.setMapperLocations(resolver.getResources(MAPPER_LOCATION));
        return sqlSessionFactoryBean.getObject();
    }

    /**
     * The builder copies url, credentials and driver from tdengine.datasource, and Spring binds
     * tdengine.datasource.hikari.* onto the returned pool after this method, so configDatasource
     * works from the parent-prefix URL; the bean is skipped if another HikariDataSource is already
     * registered.
     */
    @Bean(BEAN_NAME_DATA_SOURCE)
    @ConfigurationProperties(DATA_SOURCE_PROPERTIES_PREFIX + ".hikari")
    @ConditionalOnMissingBean(HikariDataSource.class)
    public HikariDataSource tdengineDataSource(@Qualifier(BEAN_NAME_DATA_SOURCE_PROPERTIES) DataSourceProperties dataSourceProperties) {
        final HikariDataSource dataSource = (HikariDataSource) dataSourceProperties.initializeDataSourceBuilder()
                .type(HikariDataSource.class).build();

        this.configDatasource(dataSource);
        return dataSource;
    }

    /**
     * Separate bean bound to tdengine.datasource so the pool method can pull it by qualifier
     * instead of a default datasource properties bean.
     */
    @Bean(BEAN_NAME_DATA_SOURCE_PROPERTIES)
    @ConfigurationProperties(DATA_SOURCE_PROPERTIES_PREFIX)
    public DataSourceProperties tdengineDataSourceProperties()
    {
        return new DataSourceProperties();
    }

    /**
     * REST URLs get batchfetch turned on; any other URL is treated as the native connector and
     * gets charset, locale and timezone instead.
     */
    private void configDatasource(HikariDataSource dataSource) {
        Properties connProps = new Properties();
        if (isRestful(dataSource.getJdbcUrl())) {
            connProps.setProperty("batchfetch", "true");
        } else {
            // for jdbc jni
            connProps.setProperty("charset", "UTF-8");
            connProps.setProperty("locale", "en_US.UTF-8");
            connProps.setProperty("timezone", "UTC-8");
        }

        dataSource.setDataSourceProperties(connProps);
    }

    private boolean isRestful(String url) {
        return url.trim().length() > 0 && url.startsWith("jdbc:TAOS-RS://");
    }

}
