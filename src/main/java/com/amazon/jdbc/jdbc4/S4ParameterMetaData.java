package com.amazon.jdbc.jdbc4;

import com.amazon.dsi.dataengine.utilities.ParameterMetadata;
import com.amazon.jdbc.common.SParameterMetaData;
import com.amazon.support.ILogger;
import com.amazon.support.IWarningListener;

import java.util.ArrayList;

/**
 * JDBC 4 implementation of SParameterMetaData.
 *
 */
public class S4ParameterMetaData extends SParameterMetaData
{
    /**
     * Constructor for S4ParameterMetaData.
     * @param paramMetaDataList The list of parameter metadata
     * @param logger The logger
     * @param warningListener The warning listener
     */
    public S4ParameterMetaData(
            ArrayList<ParameterMetadata> paramMetaDataList,
            ILogger logger,
            IWarningListener warningListener)
    {
        // All behaviour comes from SParameterMetaData; this type only marks the JDBC 4 variant.
        super(paramMetaDataList, logger, warningListener);
    }
}
