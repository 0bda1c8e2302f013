package TP1;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Stateful;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Stateful: each client reference gets its own instance. The injected EntityManager is
 * container-managed, so entities passed to persist are written by the container, not by this
 * class.
 */
@Stateful
public class GestionnaireCompteBancaireBean implements GestionnaireCompteBancaireLocal {
    @PersistenceContext
    private EntityManager em;

    
    /**
     * Initialisation des comptes pour les tests
     */
    @Override
    public void creerCompteTest() {
        System.out.println("creerCOmpteTest !!!!!!!!!!!!!!!!!!!!!!!");
        CompteBancaire john = new CompteBancaire();
        // The balance is set through a credit, because CompteBancaire() is used without an initial
        // solde.
        john.CrediterCompte(150000000);
        john.setNom("John");
        em.persist(john);
        
        CompteBancaire paul = new CompteBancaire();
        paul.CrediterCompte(150000000);
        paul.setNom("Paul");
        em.persist(paul);
        
        CompteBancaire georges = new CompteBancaire();
        georges.CrediterCompte(150000000);
        georges.setNom("Georges");
        em.persist(georges);
        
        CompteBancaire ringo = new CompteBancaire();
        ringo.CrediterCompte(150000000);
        ringo.setNom("Ringo");
        em.persist(ringo);
        
    }
    
    /**
     * Fonction de création d'un compte bancaire
     * @param nom Nom du client
     * @param solde Solde de son compte
     */
    @Override
    public void nouveauClient(String nom, int solde) {
        CompteBancaire compte = new CompteBancaire();
        compte.CrediterCompte(solde);
        compte.setNom(nom);
        em.persist(compte);
    }

    @Override
    public Client creerClientBanque(String nom, String prenom, String adresse, String ville, String cp, String mail, String date) {
        Client client = new Client(nom,prenom,adresse,ville,cp,mail,date);
        em.persist(client);
        return client;
    }
    
    /**
     * appel à la requête nommée CompteBancaire.findAll
     * @return Retourne tous les comptes existant dans la table
     */
    @Override
    public Collection getComptes() {
        final Query query = em.createNamedQuery("CompteBancaire.findAll");
        return query.getResultList();
    }
    
    /**
     * appel à la requête nommée Client.findOne
     * @param nom Nom du client recherché
     * @param prenom Prénom du client recherché
     * @return Retourne les clients correspondant au nom et au prénom
     */
    @Override
    public Collection getClient(String nom, String prenom) {
        // The parameter names must match those declared in the Client.findOne query, or
        // setParameter rejects them.
        final Query query = em.createNamedQuery("Client.findOne").setParameter("clientNomParam", nom).setParameter("clientPrenomParam", prenom);
        return query.getResultList();
    }
    
    @Override
    public Collection getHistorique() {
        final Query query = em.createNamedQuery("Historique.findAll");
        return query.getResultList();
    }
    
    /**
     * Ajoute une opération virement dans l'historique de la table
     * @param idDebiteur ID du compte à débiter
     * @param idCrediteur ID du compte à créditer
     * @param montantVirement montant du virement
     * @param nature nature du virement
     */
    @Override
    public void addHistorique(int idDebiteur, int idCrediteur, int montantVirement, String nature){
        final Historique histo = new Historique(idDebiteur,idCrediteur,montantVirement, nature);
        em.persist(histo);
    }
    
    /**
     * Ajoute dans la table la connexion du client avec l'adresse IP de l'hôte local
     * @param client client qui se connecte
     */
    @Override
    public void addConnexion(Client client) {
        InetAddress Ip = null;
        // If the local host cannot be resolved, the error is only logged and no connexion row is
        // written. The caller gets no exception.
        try {
            Ip = InetAddress.getLocalHost();
            int id = client.getId();
            Connexions conn = new Connexions(id,Ip.getHostAddress());
            em.persist(conn);
            System.out.println("Connexions");
        } catch (UnknownHostException ex) {
            Logger.getLogger(GestionnaireCompteBancaireBean.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Renvoie l'objet compteBancaire correspondant à l'id
     * @param id ID du compte recherché
     * @return Objet compteBancaire correspondant
     */
    @Override
    public CompteBancaire getCompte(int id) {
        // Returns null when no account has this id. getCompteById behaves the same way.
        return em.find(CompteBancaire.class,id);
    }

    /**
     * Renvoie l'objet Client correspondant à l'id
     * @param id ID Client
     * @return Objet client correspondant
     */
    @Override
    public Client getClientById(int id) {
        return em.find(Client.class,id);
    }
    
    @Override
    public CompteBancaire getCompteById(int id) {
        return em.find(CompteBancaire.class,id);
    }

    @Override
    public String getNom(CompteBancaire cpt) {
        return cpt.getNom();
    }
    
    /**
     * Débite le compte idDebit et crédite le compte idCredit du montant donné
     * @param idDebit ID du compte à débiter
     * @param idCredit ID du compte à créditer
     * @param montant montant du transfert
     */
    @Override
    public void transfert(int idDebit, int idCredit, int montant) {
        // Unlike Retrait, no balance or overdraft check is made here. Both ids must exist, because
        // em.find returns null for an unknown id.
        CompteBancaire cDebit;
        CompteBancaire cCredit;
        cDebit = em.find(CompteBancaire.class,idDebit);
        cCredit = em.find(CompteBancaire.class,idCredit);
        cDebit.DebiterCompte(montant);
        cCredit.CrediterCompte(montant);
    }
    
    /**
     * Etant donné l'id d'un compte, créditer son solde
     * @param idCompte ID du compte à créditer
     * @param montant montant à verser
     */
    @Override
    public void Versement(int idCompte, int montant) {
        CompteBancaire compte = em.find(CompteBancaire.class,idCompte);
        compte.CrediterCompte(montant);
    }

    /**
     * Retourne la liste des clients via la requeteNommée
     * @return liste de clients
     */
    @Override
    public Collection getClients() {
        final Query query = em.createNamedQuery("Client.findAll");
        return query.getResultList();
    }
    
    /**
     * Retourne la liste des connexions via la requete nommée
     * @return Liste de connexions
     */
    @Override
    public Collection getConnexions() {
        final Query query = em.createNamedQuery("Connexions.findAll");
        return query.getResultList();
    }

    /**
     * Ajoute un nouveau compte bancaire à un client.
     * @param cb compte bancaire à associer
     * @param c client
     */
    public void ajouterCompteBancaireClient(CompteBancaire cb, Client c) {
        c.ajouteCompteBancaire(cb);
        // merge copies the state of c, including the added account, into the persistence context.
        // The managed copy it returns is discarded, so c itself stays detached.
        em.merge(c);
    }

    @Override
    public boolean Retrait(int idCompte, int montant) {
        boolean possible = false;
        CompteBancaire compte = em.find(CompteBancaire.class,idCompte);
        // Current account: the withdrawal limit is solde plus the overdraft, truncated to int. For
        // example, 100 + 50.7 gives 150, so montant 150 passes and 151 is refused.
        if (compte instanceof CompteCourant) {
            CompteCourant comptecourant = (CompteCourant) compte;
            int maxRetrait = (int)(comptecourant.getSolde()+comptecourant.getMaxDecourt());
            if (maxRetrait >= montant) {
                possible = true;
                compte.DebiterCompte(montant);
            }
        }
        else if (compte.getSolde() >= montant) {
            possible = true;
            compte.DebiterCompte(montant);
        }
        return possible;
    }
    
    @Override
    public void creerCompte(CompteBancaire compte) {
        em.persist(compte);
        System.out.println("creation compte");
    }
    
}
