/*
 * Holds one class of the model: a name and an ordered list of properties. clone deep-copies it,
 * and properties are searched by name without regard to case.
 */
package belvonor.epp.model;

import java.util.LinkedList;
import java.util.List;

/**
 * Bean que representa uma Classe na EPP
 */
public class Classe {
    private String nome;
    private List<Propriedade> propriedades = new LinkedList<Propriedade>();
    
    public String getNome() {
        return nome;
    }
    
    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Returns the live list, which Epp.merge and Epp.ordenarClasse add to and reorder in place.
     */
    public List<Propriedade> getPropriedades() {
        return propriedades;
    }

    public void addPropriedade(Propriedade propriedade) {
        this.propriedades.add(propriedade);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Classe k = new Classe();
        k.setNome(nome);
        
        for( Propriedade p : propriedades){
            k.addPropriedade( (Propriedade) p.clone() );
        }
        
        return k;
    }
    
    /**
     * Returns the first property whose name matches ignoring case, so id and ID count as the same,
     * or null when none matches.
     */
    public Propriedade getPropriedade(String nome){
        for( Propriedade p : propriedades){
            if( p.getNome().equalsIgnoreCase(nome) ){
                return p;
            }
        }
        return null;
    }
}
