package com.http.network.model;

import java.io.Serializable;

/**
 * Base of the data models the server returns. Serializable, since screens pass them in Intent
 * extras.
 */
public class ClientModel implements Serializable {
}
