/*
 * Persistent record of one client login. The client is kept as a plain int id rather than a
 * relation, next to the IP address as text; the tests expect one row for each addConnexion call
 * and for each Client received as a message.
 */
package TP1;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;

@Entity
@NamedQuery(
            name="Connexions.findAll",
            query="SELECT c FROM Connexions c"
           )
public class Connexions implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private int id;
    private int idClient;
    private String ip;

    public Connexions() {}

    /**
     * @param idClient ID du client qui se connecte
     * @param ip adresse IP de la connexion
     */
    public Connexions(int idClient, String ip) {
        this.idClient = idClient;
        this.ip = ip;
    }

    public int getIdClient() {
        return idClient;
    }

    public String getIp() {
        return ip;
    }
}
