/*
 * A Redshift connection that registers one custom client info property while it is being
 * constructed. It also logs each name and value set through the two-string setClientInfoProperty.
 */
package com.amazon.redshift.core.jdbc4;

import com.amazon.dsi.core.utilities.ClientInfoData;
import com.amazon.redshift.core.PGJDBCConnection;
import com.amazon.redshift.core.PGJDBCEnvironment;
import com.amazon.support.LogUtilities;
import com.amazon.support.exceptions.ClientInfoException;
import com.amazon.support.exceptions.ErrorException;

/**
 * JDBC 4 implementation of connection object.
 */

public class PGJDBC4Connection extends PGJDBCConnection
{


   //////////////////////////////////////////////////////////////////
   // Constructor 
   //////////////////////////////////////////////////////////////////
    
   /**
    * Constructor for this connection.
    */
   public PGJDBC4Connection(PGJDBCEnvironment env_) throws ErrorException
   {
       super(env_);
       // Registration runs inside the constructor, so the property exists before any caller gets
       // the connection.
       loadClientInfoProperties();       
   }
   
   @Override
   public void setClientInfoProperty(String propName,
           String propValue) throws ClientInfoException
   {        
       super.setClientInfoProperty(propName, propValue);
       // The log line is written only after the parent setter returns; if it throws
       // ClientInfoException, nothing is logged.
       LogUtilities.logInfo(String.format("Property %s has now the value %s", propName,propValue), m_log);   
       
   }   
   
   private void loadClientInfoProperties() throws ErrorException
   {         
       final ClientInfoData customClientInfo = new ClientInfoData(
               PGJDBCClientInfoPropertyKey.PG_CUSTOM_CLIENT_INFO,
               25,
               "ClientInfoForPostgressql",
               "client info property."
               );       
       // Uses the ClientInfoData overload, not the logging two-string override above.
       this.setClientInfoProperty(customClientInfo);
   }
   
}
