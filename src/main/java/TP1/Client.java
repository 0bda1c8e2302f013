/*
 * Persistent bank customer whose identity and contact fields, birth date included, are stored as
 * plain strings, and who owns a list of CompteBancaire entities. The named queries load every
 * client, or only the clients whose nom and prenom both match the two parameters exactly.
 */
package TP1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;

@Entity
@NamedQueries({
    @NamedQuery(name="Client.findAll", query="SELECT c FROM Client c"),
    @NamedQuery(name="Client.findOne",
                query="SELECT c FROM Client c WHERE c.nom = :clientNomParam AND c.prenom = :clientPrenomParam")
})
public class Client implements Serializable {
    private static final long serialVersionUID = 1L;

    // Zero on a new object until the persistence provider assigns a value when the client is
    // persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private int id;
    private String nom;
    private String prenom;
    private String adresse;
    private String ville;
    private String cp;
    private String mail;
    private String date;
    // Eager fetching loads the accounts with the client, so the tests can read getComptes on a
    // client returned by the manager. Cascade ALL means persisting or merging the client also
    // stores accounts newly added to this list.
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    private List<CompteBancaire> comptes = new ArrayList<>();

    public Client() {}

    public Client(String nom, String prenom, String adresse, String ville, String cp, String mail, String date) {
        this.nom = nom;
        this.prenom = prenom;
        this.adresse = adresse;
        this.ville = ville;
        this.cp = cp;
        this.mail = mail;
        this.date = date;
    }

    /**
     * Ajoute un compte bancaire aux comptes du client
     * @param compte compte à ajouter
     */
    public void ajouteCompteBancaire(CompteBancaire compte) {
        // Changes only the in-memory list; the account reaches the database when the client is
        // next persisted or merged.
        comptes.add(compte);
    }

    public int getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    public String getPrenom() {
        return prenom;
    }

    /**
     * @return les comptes bancaires du client
     */
    public List<CompteBancaire> getComptes() {
        return comptes;
    }
}
